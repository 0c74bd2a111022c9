/*
 * Shows the share screen. It fetches the player's gifts once in onCreate, gives each gift to the
 * layout for its type, reveals the matching tab and opens the lowest-numbered one. Tab clicks then
 * switch which of the three layouts is visible through showTab, and the close button finishes the
 * activity. One Facebook CallbackManager is created per activity and shared by layouts 2 and 3,
 * and onActivityResult forwards every result to it.
 */
package com.talvavia.dysdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.GiftItem;
import com.talvavia.dysdk.business.identity.GiftItemList;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage1Layout;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage2Layout;
import com.talvavia.dysdk.ui.widget.ShareGiftPackage3Layout;

import java.util.HashMap;

/**
 * 分享页面: one tab per gift type (1 like, 2 share, 3 invite); only the tabs with a gift show.
 */
@ContentView(name = "shunbdysdk_activity_share")
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @ResInject(name = "shunbdy_sdk_share_btn_close", type = ResInjectType.VIEW)
    private View closeButton;
    @ResInject(name = "shunbdy_sdk_share_tview_tab1", type = ResInjectType.VIEW)
    private TextView tab1;
    @ResInject(name = "shunbdy_sdk_share_tview_tab2", type = ResInjectType.VIEW)
    private TextView tab2;
    @ResInject(name = "shunbdy_sdk_share_tview_tab3", type = ResInjectType.VIEW)
    private TextView tab3;
    @ResInject(name = "shunbdy_sdk_share_layout_giftpackage_1", type = ResInjectType.VIEW)
    private ShareGiftPackage1Layout layout1;
    @ResInject(name = "shunbdy_sdk_share_layout_giftpackage_2", type = ResInjectType.VIEW)
    private ShareGiftPackage2Layout layout2;
    @ResInject(name = "shunbdy_sdk_share_layout_giftpackage_3", type = ResInjectType.VIEW)
    private ShareGiftPackage3Layout layout3;

    private CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this call comes ahead
        // of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The injected views are used right after super.onCreate, so they must be set by then, or
        // these calls fail on a null reference.
        closeButton.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        // Created before the layouts receive it and before onActivityResult can run, since that
        // method uses it without a null check.
        callbackManager = CallbackManager.Factory.create();
        layout2.setCallbackManager(callbackManager);
        layout3.setCallbackManager(callbackManager);

        // Each gift goes to its layout while that layout is still hidden (layout 1 starts visible
        // and loads its list right away); the first tab with a gift is then shown.
        serverApi.fetchGift(new HashMap<String, String>(), new BusinessCallback<GiftItemList>() {
            @Override
            public void onResult(GiftItemList result) {
                // On failure only a toast is shown, and tabs and layouts keep their initial
                // visibility.
                if (!result.isSuccess()) {
                    showToast(result.getErrorMsg());
                    return;
                }
                // 4 is above every handled type, so it means that no gift has been seen; if it
                // survives the loop, showTab(4) hides all three layouts. For example, items of
                // type 3 then 2 give min(4,3)=3 and then min(3,2)=2, so tabs 2 and 3 appear and
                // layout 2 opens.
                int first = 4;
                for (GiftItem item : result.getItems()) {
                    // A second gift of the same type replaces the first one in its layout.
                    if (item.getType() == 1) {
                        layout1.setGiftPackageBaseItem(item);
                        tab1.setVisibility(View.VISIBLE);
                    } else if (item.getType() == 2) {
                        layout2.setGiftPackageBaseItem(item);
                        tab2.setVisibility(View.VISIBLE);
                    } else if (item.getType() == 3) {
                        layout3.setGiftPackageBaseItem(item);
                        tab3.setVisibility(View.VISIBLE);
                    } else {
                        // Unknown types skip the min below, so they can never choose the opening
                        // tab.
                        continue;
                    }
                    first = Math.min(first, item.getType());
                }
                showTab(first);
            }
        });
    }

    /**
     * Exactly one layout is visible for type 1, 2 or 3; any other value hides all of them.
     */
    private void showTab(int type) {
        layout1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        layout2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        layout3.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            finish();
        } else {
            // Only the close button and the three tabs have this listener, so any view that is not
            // tab1 or tab2 is tab3.
            showTab(v == tab1 ? 1 : v == tab2 ? 2 : 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the shared CallbackManager, which the Facebook SDK uses to
        // deliver outcomes of activities it started to the callbacks registered on it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
