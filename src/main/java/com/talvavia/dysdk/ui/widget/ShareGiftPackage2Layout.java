/*
 * Shows a gift package's cover image and, when the share button is tapped, posts the package link
 * through the Facebook share dialog, then reports the resulting post id to the server.
 * setGiftPackageBaseItem supplies the item. The cover is fetched through Picasso only once the
 * view becomes visible with that item set, and sharing stays blocked until the bitmap arrives.
 * setCallbackManager must run after onInit, because it registers shareCallback on the dialog that
 * onInit creates. On a successful share the button label changes, the post id is submitted with
 * the gift id, and a share event is tracked.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.GiftItem;
import com.talvavia.dysdk.ui.dialog.ShareTipsDialog;
import com.talvavia.dysdk.utils.LogHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼包分享
 * 命名规则 shunbdy_sdk_share_2_*
 */
@ContentView(name = "shunbdy_sdk_layout_share_giftpackge2")
public class ShareGiftPackage2Layout extends BaseRelativeLayout implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_share_2_iview", type = ResInjectType.VIEW)
    private ImageView giftImageView;

    /**
     * Set by setGiftPackageBaseItem. While it is null, the share button does nothing and no image
     * is loaded.
     */
    private GiftItem giftPackageItem;
    /**
     * Created lazily by getRemarkDialog, so it is reused across clicks and item changes.
     */
    private ShareTipsDialog remarkDialog;

    /**
     * Kept from setCallbackManager. The share dialog's results reach shareCallback only through
     * this manager.
     */
    private CallbackManager callbackManager;

    @ResInject(name = "shunbdy_sdk_share_2_btn_share", type = ResInjectType.VIEW)
    private Button shareButton;
    private ShareDialog shareDialog;

    public ShareGiftPackage2Layout(Context context) {
        super(context);
    }

    public ShareGiftPackage2Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareGiftPackage2Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit(Context context) {
        // The cast requires the layout to be built with an Activity context; any other Context
        // throws ClassCastException here.
        this.shareDialog = new ShareDialog((android.app.Activity) context);
        // Both clickable views route to onClick, which tells them apart by resource id.
        findViewByName("shunbdy_sdk_share_2_tview_remark").setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected int getMinWidth() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ids are resolved by name at runtime, so they are compared in an if-else chain rather
        // than switched on as constants.
        if (viewId == getResId("shunbdy_sdk_share_2_tview_remark")) {
            getRemarkDialog().show();
        } else if (viewId == getResId("shunbdy_sdk_share_2_btn_share")) {
            // 分享
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                // 执行分享
                if (giftPackageItem != null) {
                    // The gift image must have loaded before sharing is allowed; the link content
                    // below carries its URL as the post's image.
                    if (this.loadedBitmap == null) {
                        // Reached when an item exists but no bitmap does, either because the load
                        // failed or because it has not finished yet; a toast is shown instead of
                        // opening the dialog.
                        showToastRes("shunbdy_sdk_msg_fail_load_image");
                    }else{
                        LogHelper.e("share", "" + giftPackageItem);
                        // getExt becomes the link the post points at and getCover its image, the
                        // same URL Picasso loaded.
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(giftPackageItem.getExt()))
                                .setImageUrl(Uri.parse(giftPackageItem.getCover()))
                                .build();
                        shareDialog.show(linkContent);
                    }
                }
            } else {
                // Reached when the share dialog reports it cannot show link content at all,
                // whatever the item state.
                showToast(getResString("shunbdy_sdk_msg_share_support_not"));
            }
        }
    }


    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        // shareDialog is only created in onInit, so this must not be called before init; each
        // further call registers the callback again.
        shareDialog.registerCallback(this.callbackManager, this.shareCallback);
    }


    private boolean loaded = false;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The image is fetched the first time the view becomes visible with a gift item set, not on
        // init.
        if (visibility == View.VISIBLE && !loaded) {
            // The flag only latches to true when an item exists, so showing the view before
            // setGiftPackageBaseItem lets a later visibility change try again.
            loaded = giftPackageItem != null;
            loadGiftImage();
        }
    }

    /**
     * Read by onClick as the gate for sharing; reset to null whenever a load fails.
     */
    private Bitmap loadedBitmap = null;
    private Target giftImageTarget;

    private void loadGiftImage() {
        if (this.giftPackageItem != null) {
            // The loading dialog is closed by onBitmapLoaded or onBitmapFailed, whichever runs.
            showLoading("shunbdy_sdk_msg_loading");
            // The same fallback resource is both the placeholder shown during the load and the
            // error drawable handed to onBitmapFailed.
            Picasso.with(context).load(giftPackageItem.getCover())
                    .placeholder(getResId("shunbdy_sdk_fail_loadimage"))
                    .error(getResId("shunbdy_sdk_fail_loadimage"))
                    .into(giftImageTarget = new Target() {
                        // Picasso holds targets weakly, so the layout keeps this one in a field
                        // until the load ends; else neither callback might run.
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            loadedBitmap = bitmap;
                            if (bitmap == null) {
                                int resId = getResId("shunbdy_sdk_fail_loadimage");
                                giftImageView.setImageResource(resId);
                            } else {
                                giftImageView.setImageBitmap(bitmap);
                            }
                            dismissDialog();
                        }

                        @Override
                        public void onBitmapFailed(Drawable drawable) {
                            loadedBitmap = null;
                            giftImageView.setImageDrawable(drawable);
                            dismissDialog();
                        }

                        @Override
                        public void onPrepareLoad(Drawable drawable) {
                            giftImageView.setImageDrawable(drawable);
                        }
                    });
        }
    }


    /**
     * A non-null item also replaces the remark text. A null item clears the field but leaves the
     * dialog's earlier text.
     */
    public void setGiftPackageBaseItem(GiftItem giftPackageItem) {
        this.giftPackageItem = giftPackageItem;
        if (this.giftPackageItem != null) {
            getRemarkDialog().setContent(this.giftPackageItem.getContent());
        }
    }


    private ShareTipsDialog getRemarkDialog() {
        if (this.remarkDialog == null) {
            // These defaults stay until setGiftPackageBaseItem supplies the item's content.
            this.remarkDialog = new ShareTipsDialog(context);
            this.remarkDialog.setTitleText(getResString("shunbdy_sdk_share_msg_remark"));
            this.remarkDialog.setContent(getResString("shunbdy_sdk_msg_empty_content"));
            this.remarkDialog.setOnCloseClickListener(new ShareTipsDialog.OnCloseListener() {
                @Override
                public void onClose(View view) {

                }
            });
        }

        return this.remarkDialog;
    }

    /**
     * Sends gift_id plus the post id as extend. The reply only closes the loading dialog; its
     * contents are not inspected.
     */
    private void submitShareResult(String id) {
        showLoading("shunbdy_sdk_msg_processing");
        Map<String, String> dataset = new HashMap<>();
        dataset.put("gift_id", this.giftPackageItem.getId());
        dataset.put("extend", id);
        serverApi.fetchGiftPositive(dataset, new BusinessCallback<EmptyResult>() {

            @Override
            public void onResult(EmptyResult entry) {
                dismissDialog();
            }
        });
    }


    /**
     * Declared with the raw FacebookCallback type, so onSuccess receives Object and casts it to
     * Sharer.Result.
     */
    private FacebookCallback shareCallback = new FacebookCallback() {
        @Override
        public void onSuccess(Object o) {
            handleShareSuccess((Sharer.Result) o);
        }

        public void handleShareSuccess(Sharer.Result result) {
            showToast(getResString("shunbdy_sdk_msg_succ_share"));
            LogHelper.e("share", "ok");
            submitShareResult(result.getPostId());
            // After success the button label switches to a second string resource; the button
            // stays clickable.
            int resId = getResId("shunbdy_sdk_share_giftpackage_2_share_txt_2");
            shareButton.setText(context.getString(resId));
            System.out.println("=============share ok");
            ShunbDySdkImp.getInstance().trackShare();
        }

        @Override
        public void onCancel() {
            showToast(getResString("shunbdy_sdk_msg_fail_share_cancel"));
            LogHelper.e("share", "cancel");
            System.out.println("=============share cancel");
        }

        @Override
        public void onError(FacebookException error) {
            showToast(getResString("shunbdy_sdk_msg_fail_share_exception") + " " + error.getMessage());
            LogHelper.e("share", "e " + error.getMessage());
            System.out.println("=============share e " + error.getMessage());
        }
    };

}
