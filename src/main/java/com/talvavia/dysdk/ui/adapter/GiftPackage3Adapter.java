/*
 * Binds gift records into rows with subject, content, a Picasso-loaded image and an invite button
 * whose background and text reflect the status. The click listener is attached once per inflated
 * row in initItemView and forwards the clicked button to the listener given to setInviteListener.
 * bindView stores the row position as the button's tag so the receiver can tell which item was
 * clicked.
 */
package com.talvavia.dysdk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.talvavia.dysdk.business.identity.GiftRecord;

import java.util.List;

/**
 * 邀请-礼包列表类型3Adapter
 */
public class GiftPackage3Adapter extends BaseListAdapter<GiftRecord> {

    /**
     * Read at click time, so setting or replacing it after rows exist still takes effect. While it
     * is null, clicks do nothing.
     */
    private OnInviteClickListener inviteListener;

    public GiftPackage3Adapter(Context context, List<GiftRecord> items) {
        super(context, items, "shunbdy_sdk_item_share_giftpackage3");
    }

    @Override
    protected void initItemView(ViewHolder holder) {
        super.initItemView(holder);
        Button btnInvite = holder.findView("shunbdy_sdk_share_giftpackage_3_item_btn_invite");
        btnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inviteListener != null) {
                    inviteListener.onInvite(view);
                }
            }
        });
    }

    @Override
    public void bindView(ViewHolder holder, GiftRecord item) {
        // status为0：邀请状态；否则：已发送状态
        TextView tviewTitle = holder.findView("shunbdy_sdk_share_giftpackage_3_item_tview_title");
        tviewTitle.setText(item.getSubject());
        TextView tviewContent = holder.findView("shunbdy_sdk_share_giftpackage_3_item_tview_content");
        tviewContent.setText(item.getContent());
        View view = holder.findView("shunbdy_sdk_share_giftpackage_3_item_btn_invite");
        // The tag is refreshed on every bind because a recycled row keeps its listener but changes
        // position. For example, a row first built for position 0 may later show position 12.
        view.setTag(holder.getPosition());

        //设置按钮状态样式
        Button btnStatus = (Button) view;
        if (item.getStatus() == 0) {
            btnStatus.setBackgroundResource(getResId("shunbdy_sdk_btn_invite_bg"));
            // setText with an int uses the string-resource overload, so the label comes from the
            // resource looked up by name.
            btnStatus.setText(getResId("shunbdy_sdk_share_giftpackage_btn_invite"));
        } else {
            btnStatus.setBackgroundResource(getResId("shunbdy_sdk_btn_send_bg"));
            btnStatus.setText(getResId("shunbdy_sdk_share_giftpackage_btn_sended"));
        }

        //加载图标
        Picasso.with(context).load(item.getImageUrl())
                .placeholder(getResId("shunbdy_sdk_icon_invite"))
                .error(getResId("shunbdy_sdk_icon_invite"))
                .into((ImageView) holder.findView("shunbdy_sdk_share_giftpackage_3_item_iview_icon"));
    }

    public void setInviteListener(OnInviteClickListener inviteListener) {
        this.inviteListener = inviteListener;
    }

    /**
     * Receives the clicked button, whose tag holds the Integer position set in bindView.
     */
    public interface OnInviteClickListener {
        void onInvite(View view);
    }

}
