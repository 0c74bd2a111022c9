/*
 * Binds gift records into rows showing subject, content, a reached or not-reached status icon and
 * a remote image. Picasso loads the image and shows the praise icon both while loading and on
 * error.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvavia.dysdk.business.identity.GiftRecord;

import java.util.List;

/**
 * 邀请-礼包列表类型1Adapter
 */
public class GiftPackage1Adapter extends BaseListAdapter<GiftRecord> {

    public GiftPackage1Adapter(Context context, List<GiftRecord> items) {
        super(context, items, "shunbdy_sdk_item_share_giftpackage1");
    }

    @Override
    public void bindView(ViewHolder holder, GiftRecord item) {
        // status为0：未达成状态；否则：达成状态
        TextView tviewTitle = holder.findView("shunbdy_sdk_share_giftpackage_1_item_tview_title");
        tviewTitle.setText(item.getSubject());
        TextView tviewContent = holder.findView("shunbdy_sdk_share_giftpackage_1_item_tview_content");
        tviewContent.setText(item.getContent());
        // The icon, like the texts above, is set on every bind, because a recycled row still shows
        // the previous item's values until it is overwritten.
        ImageView iviewStatus = holder.findView("shunbdy_sdk_share_giftpackage_1_item_iview_status");
        if (item.getStatus() == 0) {
            iviewStatus.setImageResource(getResId("shunbdy_sdk_icon_reach_no"));//未达成
        } else {
            iviewStatus.setImageResource(getResId("shunbdy_sdk_icon_reach"));//达成
        }

        //加载图标
        Picasso.with(context).load(item.getImageUrl())
                .placeholder(getResId("shunbdy_sdk_icon_praise"))
                .error(getResId("shunbdy_sdk_icon_praise"))
                .into((ImageView) holder.findView("shunbdy_sdk_share_giftpackage_1_item_iview_icon"));
    }

}
