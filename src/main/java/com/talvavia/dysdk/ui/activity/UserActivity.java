/*
 * Hosts the server's user-centre page in a WebView, signed in by passing the current login token
 * in the query string. A custom WebViewClient intercepts three kinds of link: sms links open the
 * messaging app, the close link finishes the activity, and the logout link builds a successful
 * LogoutResult and hands it to ShunbDySdkImp.handleLogout. Every other URL loads inside the
 * WebView, and Back walks its history before closing.
 */
package com.talvavia.dysdk.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.business.ApiPaths;
import com.talvavia.dysdk.business.net.ApiClient;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.utils.SdkInfo;

/**
 * 用户中心：服务器的用户页面，页面里的注销链接回到SDK的注销流程
 */
@ContentView(name = "shunbdysdk_activity_user")
public class UserActivity extends BaseActivity {

    /**
     * Matched with startsWith, so extra text after this prefix still triggers logout.
     */
    public static final String LOGOUT_URL = "qqy://logout";

    @ResInject(name = "shunbdy_sdk_user_webview_center", type = ResInjectType.VIEW)
    private WebView webView;

    @ResInject(name = "shunbdy_sdk_user_center_view_loading", type = ResInjectType.VIEW)
    private View loadingView;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that the URL was handled here and must not be
            // loaded.
            if (url.startsWith("sms")) {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                return true;
            } else if (url.startsWith("qqy://closeWindow")) {
                finish();
                return true;
            } else if (url.startsWith(LOGOUT_URL)) {
                LogoutResult result = new LogoutResult().setStatus(LogoutResult.Status.SECCUSS)
                        .setErrorMsg(getStringByName("shunbdy_sdk_msg_logout_succ"));
                ShunbDySdkImp.getInstance().handleLogout(UserActivity.this, result);
                return true;
            }
            // The default client returns false, so the WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, but the loading view is shown only once, in onCreate,
            // so later navigations show no loading view.
            loadingView.setVisibility(View.GONE);
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        webView.setWebViewClient(webViewClient);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Keeps the WebView's own agent string and adds the SDK's agent after a space.
        settings.setUserAgentString(settings.getUserAgentString() + " " + SdkInfo.getUserAgent());
        loadingView.setVisibility(View.VISIBLE);
        // Uri.encode escapes reserved characters in the token taken from getLoginResult(), so it
        // stays a single query value.
        webView.loadUrl(ApiClient.getBaseUrl() + ApiPaths.USER_LOGIN_BY_TOKEN + "?token="
                + Uri.encode(getLoginResult().getToken()));
    }

    @Override
    public void onBackPressed() {
        // Back steps through pages visited inside the WebView and closes the screen only when
        // there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
