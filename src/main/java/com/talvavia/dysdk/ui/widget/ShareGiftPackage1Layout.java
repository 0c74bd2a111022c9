/*
 * Shows a list of gift records for one share gift, together with a Facebook LikeView button and a
 * remark dialog. setGiftPackageBaseItem is the entry point: it stores the gift, puts its content
 * into the remark dialog, points the LikeView at the page id held in the gift's ext field and, if
 * the layout is visible, loads the records. loadGiftPackages appends the fetched records to
 * giftItems, the list that also backs giftAdapter, and then refreshes the adapter.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.share.internal.LikeButton;
import com.facebook.share.widget.LikeView;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.GiftItem;
import com.talvavia.dysdk.business.identity.GiftPackage;
import com.talvavia.dysdk.business.identity.GiftRecord;
import com.talvavia.dysdk.ui.adapter.GiftPackage1Adapter;
import com.talvavia.dysdk.ui.dialog.ShareTipsDialog;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class： ShareGiftPackage1Layout.java
 * Description：分享有礼布局
 */

@ContentView(name = "shunbdy_sdk_layout_share_giftpackge1")
public class ShareGiftPackage1Layout extends BaseRelativeLayout implements
        View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_share_1_listview", type = ResInjectType.VIEW)
    private ListView giftListView; // 礼包列表
    @ResInject(name = "shunbdy_sdk_share_1_fb_likeview", type = ResInjectType.VIEW)
    private LikeView likeView;

    // 加载礼包的Adapater
    private GiftPackage1Adapter giftAdapter;
    // 分享内容数据列表
    private List<GiftRecord> giftItems;
    // 详情对话框
    private ShareTipsDialog remarkDialog;
    // 当前分享礼包内容
    private GiftItem giftPackage;

    public ShareGiftPackage1Layout(Context context) {
        super(context);
    }

    public ShareGiftPackage1Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareGiftPackage1Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit(Context context) {
        findViewByName("shunbdy_sdk_share_1_tview_remark").setOnClickListener(this);

        // giftItems must exist before the adapter is built, because the adapter keeps this same
        // list.
        giftItems = new ArrayList<>();
        giftAdapter = new GiftPackage1Adapter(context, giftItems);
        giftListView.setAdapter(giftAdapter);

        likeView.setLikeViewStyle(LikeView.Style.BUTTON);
        ((LikeButton) ((LinearLayout) likeView.getChildAt(0)).getChildAt(0)).setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    @Override
    protected int getMinWidth() {
        // Returns 0 in place of the base class's minimum width value.
        return 0;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == getResId("shunbdy_sdk_share_1_tview_remark")) {
            getRemarkDialog().show();
        }
    }

    /**
     * 请求分享礼包
     */
    private void loadGiftPackages() {
        // Nothing is requested until a gift has been set through setGiftPackageBaseItem.
        if (null != giftPackage) {
            Map<String, String> params = new HashMap<>();
            params.put("gift_id", giftPackage.getId());
            showLoading("shunbdy_sdk_msg_loading");
            serverApi.fetchGiftList(params, new BusinessCallback<GiftPackage>() {
                @Override
                public void onResult(GiftPackage result) {
                    dismissDialog();

                    if (!result.isSuccess()) {
                        showToast(result.getErrorMsg());
                    } else {
                        // Records are appended without clearing giftItems, so each successful load
                        // adds to what is already listed.
                        List<GiftRecord> list = result.getItems();
                        int total = list.size();
                        for (int i = 0; i < total; i++) {
                            GiftRecord item = list.get(i);
                            giftItems.add(item);
                        }

                        giftAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 获取分享备注对话框
     */
    private ShareTipsDialog getRemarkDialog() {
        // Created once with a default empty-content text, which setGiftPackageBaseItem later
        // replaces with the gift's content. The close listener does nothing extra.
        if (null == remarkDialog) {
            remarkDialog = new ShareTipsDialog(context);
            remarkDialog.setTitleText(context
                    .getString(getResId("shunbdy_sdk_share_msg_remark")));
            remarkDialog.setContent(getResString("shunbdy_sdk_msg_empty_content"));
            remarkDialog.setOnCloseClickListener(new ShareTipsDialog.OnCloseListener() {

                @Override
                public void onClose(View v) {
                }
            });
        }

        return remarkDialog;
    }

    // 设置礼包信息
    public void setGiftPackageBaseItem(GiftItem item) {
        this.giftPackage = item;
        if (null != giftPackage) {
            getRemarkDialog().setContent(giftPackage.getContent());
            LogHelper.e("setGiftPackageBase", "=====" + giftPackage.getExt());

            likeView.setObjectIdAndType(giftPackage.getExt(), LikeView.ObjectType.PAGE);
        }
        // The records are fetched only while the layout is visible. Otherwise the gift is stored,
        // but its list stays unloaded until something else calls loadGiftPackages.
        if (getVisibility() == VISIBLE) {
            loadGiftPackages();
        }
    }
}
