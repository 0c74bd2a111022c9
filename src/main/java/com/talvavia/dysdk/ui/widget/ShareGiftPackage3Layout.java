/*
 * Lists invite records for a gift package and lets the user send a Facebook game request from a
 * row, reporting each completed request to the server. setGiftPackageBaseItem fills the remark
 * dialog and the progress line from the item. On first visibility with an item set, the server's
 * gift list is fetched into the friends list that backs the adapter. A successful request is
 * serialised as JSON holding its id and recipients and submitted with the gift id; the reply
 * refreshes the progress text and may replace the rows with id-only records. setCallbackManager
 * must follow onInit, which creates the request dialog.
 */
package com.talvavia.dysdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.GiftItem;
import com.talvavia.dysdk.business.identity.GiftPackage;
import com.talvavia.dysdk.business.identity.GiftRecord;
import com.talvavia.dysdk.ui.adapter.GiftPackage3Adapter;
import com.talvavia.dysdk.ui.dialog.ShareTipsDialog;
import com.talvavia.dysdk.utils.LogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼包分享
 * 命名规则 shunbdy_sdk_share_3_*
 */
@ContentView(name = "shunbdy_sdk_layout_share_giftpackge3")
public class ShareGiftPackage3Layout extends BaseRelativeLayout implements View.OnClickListener {


    @ResInject(name = "shunbdy_sdk_share_3_listview", type = ResInjectType.VIEW)
    private ListView inviteListView;
    @ResInject(name = "shunbdy_sdk_share_3_tview_invite_progress", type = ResInjectType.VIEW)
    private TextView inviteProgressView;
    /**
     * Shared with friendAdapter; it is changed in place and the adapter notified, and it is never
     * reassigned after onInit.
     */
    private List<GiftRecord> friends;
    private GiftPackage3Adapter friendAdapter;

    private GiftItem giftPackageItem;
    private ShareTipsDialog remarkDialog;

    private CallbackManager callbackManager;
    /**
     * Built at the end of onInit, after the invite listener that uses it; the listener only reads
     * it on a click, by which time it exists.
     */
    private GameRequestDialog inviteDialog;

    public ShareGiftPackage3Layout(Context context) {
        super(context);
    }

    public ShareGiftPackage3Layout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareGiftPackage3Layout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onInit(Context context) {
        // The remark view is the only click target handled by onClick.
        findViewByName("shunbdy_sdk_share_3_tview_remark").setOnClickListener(this);
        // The template is built from the localized string here; the field below has no
        // initialiser, since one would run after onInit and overwrite it.
        progressTemplate = getResString("shunbdy_sdk_msg_invite_friend_num") + " (" + progressPlaceholder + ")";

        friends = new ArrayList<>();
        friendAdapter = new GiftPackage3Adapter(context, friends);
        inviteListView.setAdapter(friendAdapter);

        friendAdapter.setInviteListener(new GiftPackage3Adapter.OnInviteClickListener() {
            @Override
            public void onInvite(View inviteView) {
                // The row position comes from the clicked view's tag, parsed from its string form;
                // a null tag or non-numeric text throws here.
                int index = Integer.parseInt(inviteView.getTag().toString());
                LogHelper.e("onInvite", "" + ShareGiftPackage3Layout.this.friends.get(index));
                LogHelper.e("onInvite", "" + ShareGiftPackage3Layout.this.giftPackageItem);
                // The request carries only the row's content as its message; no recipients or gift
                // data are set on it.
                GameRequestContent content = new GameRequestContent.Builder()
                        .setMessage(ShareGiftPackage3Layout.this.friends.get(index).getContent())
                        .build();
                ShareGiftPackage3Layout.this.inviteDialog.show(content);
            }
        });
        // The SDK is initialised with the application context before the dialog is built, and the
        // Activity cast requires an Activity context.
        FacebookSdk.sdkInitialize(context.getApplicationContext());
        this.inviteDialog = new GameRequestDialog((android.app.Activity) context);
    }


    public void setCallbackManager(CallbackManager callbackManager) {
        this.callbackManager = callbackManager;
        // Registering needs inviteDialog, so this must come after onInit; each call registers
        // another callback.
        this.inviteDialog.registerCallback(this.callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result o) {
                handleRequestSuccess(o);
            }

            public void handleRequestSuccess(GameRequestDialog.Result result) {
                String id = result.getRequestId();
                // Example: request id r1 sent to users a and b becomes
                // {"request":"r1","to":["a","b"]}. With no recipients, "to" is an empty array.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("request", id);
                    JSONArray array = new JSONArray();
                    List<String> recipients = result.getRequestRecipients();
                    if(recipients != null && recipients.size() > 0){
                        for (int i = 0; i < recipients.size(); i++) {
                            array.put(recipients.get(i));
                        }
                    }
                    jsonObject.put("to", array);
                    ShareGiftPackage3Layout.this.submitInvite(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception thrown while building the JSON or by submitInvite is shown as
                    // a toast instead of propagating.
                    ShareGiftPackage3Layout.this.showToast(e == null?"Exception is null":e.toString());
                }finally {
                    // The invite is tracked whether or not the submission step threw.
                    ShunbDySdkImp.getInstance().trackInvite();
                }
            }

            @Override
            public void onCancel() {
                ShareGiftPackage3Layout.this.showToastRes("shunbdy_sdk_msg_fail_invite_cancel");
            }

            @Override
            public void onError(FacebookException error) {
                ShareGiftPackage3Layout.this.showToast(ShareGiftPackage3Layout.this.getResString("shunbdy_sdk_msg_fail_invite_exception") + " " + error.getMessage());
            }
        });
    }


    private boolean loaded = false;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE && !loaded) {
            // As in the share layout, the flag only latches once an item exists, so an earlier
            // show without an item does not block a later fetch.
            loaded = giftPackageItem != null;
            loadFriends();
        }
    }

    /**
     * The friend list is fetched once, on first visibility with a gift item set. Rows are
     * appended to the existing list and not replaced.
     */
    private void loadFriends() {
        if (this.giftPackageItem != null) {
            Map<String, String> dataset = new HashMap<>();
            dataset.put("gift_id", this.giftPackageItem.getId());
            showLoading("shunbdy_sdk_msg_loading");
            serverApi.fetchGiftList(dataset, new BusinessCallback<GiftPackage>() {
                @Override
                public void onResult(GiftPackage entry) {
                    dismissDialog();
                    // On failure the server's error text is shown and the list is left as it was.
                    if (!entry.isSuccess()) {
                        showToast(entry.getErrorMsg());
                    } else {
                        List<GiftRecord> records = entry.getItems();
                        int len = records.size();
                        GiftRecord item;
                        for (int i = 0; i < len; i++) {
                            GiftRecord r = records.get(i);
                            // Each server record goes through withImageUrl with the gift's cover
                            // URL, and the returned record is what the list holds.
                            item = r.withImageUrl(ShareGiftPackage3Layout.this.giftPackageItem.getCover());
                            ShareGiftPackage3Layout.this.friends.add(item);
                        }
                        // A single notify after the loop redraws every appended row at once.
                        ShareGiftPackage3Layout.this.friendAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    protected int getMinWidth() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == getResId("shunbdy_sdk_share_3_tview_remark")) {
            getRemarkDialog().show();
        }
    }


    private ShareTipsDialog getRemarkDialog() {
        if (this.remarkDialog == null) {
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
     * Being a constant-valued final String, it is set even when onInit reads it, unlike fields
     * whose initialisers run after the super constructor.
     */
    private final String progressPlaceholder = "#inviteProgress#";
    private String progressTemplate;

    public void setGiftPackageBaseItem(GiftItem giftPackageItem) {
        this.giftPackageItem = giftPackageItem;
        if (this.giftPackageItem != null) {
            getRemarkDialog().setContent(this.giftPackageItem.getContent());
            // Example: 3 positives and a next target of 5 turn the placeholder into 3/5, giving
            // the localized label followed by (3/5). progressTemplate comes from onInit, so this
            // must not run before init.
            this.inviteProgressView.setText(this.progressTemplate.replace("#inviteProgress#", this.giftPackageItem.getPositiveNum() + "/" + this.giftPackageItem.getNextTarget()));
        }
    }


    /**
     * Sends gift_id plus the request JSON as extend. A successful reply's data is parsed for
     * updated counts and an optional list of ids.
     */
    private void submitInvite(String jsonObj) {
        showLoading("shunbdy_sdk_msg_processing");
        Map<String, String> dataset = new HashMap<>();
        dataset.put("gift_id", this.giftPackageItem.getId());
        dataset.put("extend", jsonObj);
        serverApi.fetchGiftPositive(dataset, new BusinessCallback<EmptyResult>() {
            @Override
            public void onResult(EmptyResult entry) {
                dismissDialog();
                if (entry.isSuccess()) {
                    try {
                        JSONObject json = new JSONObject(entry.getData());
                        // optInt yields 0 for a missing or non-numeric key, so a reply without
                        // counts shows 0/0.
                        ShareGiftPackage3Layout.this.inviteProgressView.setText(ShareGiftPackage3Layout.this.progressTemplate.replace(ShareGiftPackage3Layout.this.progressPlaceholder, json.optInt("positive_num") + "/" + json.optInt("next_taget")));

                        JSONArray ids = json.optJSONArray("list");
                        // An absent or empty list keeps the current rows. Otherwise every row is
                        // replaced by a record that carries only an id.
                        if (ids == null || ids.length() == 0) return;
                        ShareGiftPackage3Layout.this.friends.clear();
                        ShareGiftPackage3Layout.this.friendAdapter.notifyDataSetChanged();
                        GiftRecord record = null;
                        for (int i = 0; i < ids.length(); i++) {
                            record = new GiftRecord();
                            record.setId(ids.optString(i));
                            ShareGiftPackage3Layout.this.friends.add(record);
                            ShareGiftPackage3Layout.this.friendAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; the progress text and rows keep their
                        // previous state.
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
