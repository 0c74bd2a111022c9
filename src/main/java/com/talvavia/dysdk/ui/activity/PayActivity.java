/*
 * Runs one in-app payment: onCreate sets up a WebView, reads the PayParams and the force-pay
 * extra, then either hands off to GooglePayActivity or opens PayWayActivity for a result under
 * request code 100001. The chosen PayWay comes back in onActivityResult. Web ways get a
 * query-string URL built from payParams and loaded in the WebView, and the Google Pay way hands
 * off again. The WebViewClient watches navigations for success and close URLs. Those URLs, a
 * cancel from the chooser and a back press with no web history each end in completePay, which
 * passes a PayResult to ShunbDySdkImp.handlePayResult. Tracking calls to ShunbDySdkImp report fee
 * and currency when a page is loaded and when payment succeeds.
 */
package com.talvavia.dysdk.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.ClientCertRequest;
import android.webkit.ConsoleMessage;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.annotation.ContentView;
import com.talvavia.dysdk.annotation.ResInject;
import com.talvavia.dysdk.annotation.ResInjectType;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.PayWay;
import com.talvavia.dysdk.utils.LogHelper;
import com.talvavia.dysdk.utils.SdkInfo;

import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

@ContentView(name = "shunbdysdk_activity_pay")
public class PayActivity extends BaseActivity {


    /**
     * Name of the String extra that onCreate reads (it uses the same literal): "1" forces Google
     * Pay, "2" opens the chooser with Google Pay listed, and any other value, null included, opens
     * it with web ways only.
     */
    public static final String FORCE_APP_PAY_KEY = "forceapppay";

    private final String TAG = PayActivity.class.getSimpleName();


    /**
     * Read from the "payParams" Parcelable extra in onCreate before handleForcePay runs. Fee,
     * currency, ext and every query parameter of the pay URL come from it, so every later path
     * depends on it being set.
     */
    private PayParams payParams;

    private String jsonExceptionMsg;

    @ResInject(name = "shunbdy_sdk_pay_tview_msg", type = ResInjectType.VIEW)
    private TextView msgView;

    @ResInject(name = "shunbdy_sdk_pay_webview", type = ResInjectType.VIEW)
    private WebView webView;


    /**
     * Decides from each navigated URL whether payment succeeded, was closed or should simply load,
     * and re-shows the WebView on any load error.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        // Returning true stops the WebView from loading the URL itself. The checks run in order
        // and the first match wins; anything unmatched falls through to default loading.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogHelper.i(TAG + "shouldOverrideUrlLoading", url);
            // sms links are handed to the system messaging app through an ACTION_SENDTO intent
            // instead of being loaded in the page.
            if (url.startsWith("sms")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent);
                return true;
            }

            else if(url.contains("status=200") && url.contains("transactionId=")){
                // A URL holding both "status=200" and "transactionId=", e.g.
                // ".../return?status=200&transactionId=T1", counts as success. Third-party pay and
                // purchase are tracked first, then the result is delivered with needFinish true.
                notifyPayDone();
                notifyPayComplete();
                PayResult payResult = new PayResult();
                payResult.setSeccuss().setErrorMsg(getStringByName("shunbdy_sdk_msg_succ_pay"));
                completePay(payResult);
                return true;
            }else if(url.startsWith("qqes://order/")){
                notifyPayDone();
                notifyPayComplete();
                PayResult payResult = new PayResult();
                payResult.setSeccuss().setErrorMsg(getStringByName("shunbdy_sdk_msg_succ_pay"));
                completePay(payResult);
                return true;
            }else if(url.startsWith("qqy://closeWindow")){
                PayResult payResult = new PayResult();
                payResult.setFail().setErrorMsg(getStringByName("shunbdy_sdk_msg_fail_pay"));
                completePay(payResult);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        // Used on newer platforms. The framework's default implementation forwards to the String
        // overload above, so the same URL rules still apply.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LogHelper.i(TAG + "shouldOverrideUrlLoading1", "");
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogHelper.i(TAG + "onPageStarted", url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loading dialog whose text onProgressChanged keeps updating while the page
            // loads.
            dismissLoadingDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            StringBuilder sb = new StringBuilder();
            sb.append("错误代码:" + errorCode + "\n")
                    .append("描述:" + description + "\n")
                    .append("地址:" + failingUrl);
            // Every error callback here makes the WebView visible again, since the chooser and
            // Google Pay paths may have hidden it; onClickRefreshWeb can then reload.
            webView.setVisibility(View.VISIBLE);
            LogHelper.i(TAG + "onReceivedError0", sb.toString());
        }


        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogHelper.i(TAG + "onReceivedError1", error.toString());
            webView.setVisibility(View.VISIBLE);

        }

        @TargetApi(23)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            LogHelper.i(TAG + "onReceivedHttpError", errorResponse.toString());
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            LogHelper.i(TAG + "onReceivedSslError", error.toString());
            webView.setVisibility(View.VISIBLE);
        }

        @TargetApi(21)
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
            LogHelper.i(TAG + "onReceivedClientCertRequest", "");
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            LogHelper.i(TAG + "onReceivedHttpAuthRequest", host);
        }
    };

    /**
     * 显示页面加载进度，并记录控制台消息
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // For example, newProgress 45 shows the loading string followed by "(45/100)...".
            updateLoadingDialog(getStringByName("shunbdy_sdk_msg_loading2") + "(" + newProgress + "/100)...");
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogHelper.i(TAG + "onConsoleMessage", consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }


    };


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        msgView.setVisibility(View.GONE);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if ((0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Appends the SDK agent after the platform one with a space between them; if the platform
        // string is null, the SDK agent is used alone.
        settings.setUserAgentString(settings.getUserAgentString() == null ? ""+SdkInfo.getUserAgent() : settings.getUserAgentString()+" " + SdkInfo.getUserAgent());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollbarFadingEnabled(true);
        webView.setDrawingCacheEnabled(false);
        // Passing false clears only the in-memory cache and keeps disk files.
        webView.clearCache(false);


        // payParams must be set before handleForcePay, because both startGooglePay and buildPayUrl
        // read it.
        payParams = getIntent().getParcelableExtra("payParams");
        jsonExceptionMsg = getStringByName("shunbdy_sdk_msg_json_exception");

        final String forcePay = getIntent().getStringExtra("forceapppay");
        handleForcePay(forcePay);
    }

    /**
     * Each channel branch maps forcePay the same way: "1" hands off to Google Pay and finishes
     * this activity, while "2" hides the WebView and opens the chooser with payType 2, which lists
     * Google Pay.
     */
    private void handleForcePay(String forcePay) {
        if ("xmt".equals(ShunbDySdkImp.getInstance().getChannel())) {
            if("1".equals(forcePay)){
                startGooglePay();
            }else if("2".equals(forcePay)){
                webView.setVisibility(View.GONE);
                Intent intent = new Intent(this, PayWayActivity.class);
                intent.putExtra("payType", 2);
                // onActivityResult compares only this request code; PayWayActivity also sends
                // 100001 as the result code, but that value is not checked.
                startActivityForResult(intent, 100001);
            }
        } else if ("gat".equals(ShunbDySdkImp.getInstance().getChannel())) {
            if("1".equals(forcePay)){
                startGooglePay();
            }else if("2".equals(forcePay)){
                webView.setVisibility(View.GONE);
                Intent intent = new Intent(this, PayWayActivity.class);
                intent.putExtra("payType", 2);
                startActivityForResult(intent, 100001);
            }
        } else {
            if("1".equals(forcePay)){
                startGooglePay();
            }else if("2".equals(forcePay)){
                webView.setVisibility(View.GONE);
                Intent intent = new Intent(this, PayWayActivity.class);
                intent.putExtra("payType", 2);
                startActivityForResult(intent, 100001);
            }
        }
        // Any other value: the chooser with the web pay ways only.
        if (!"1".equals(forcePay) && !"2".equals(forcePay)) {
            webView.setVisibility(View.GONE);
            Intent intent = new Intent(this, PayWayActivity.class);
            intent.putExtra("payType", 1);
            startActivityForResult(intent, 100001);
        }
    }

    /**
     * 根据支付方式的url构造需要加载的完整URL
     */
    private String buildPayUrl(String url) {
        if (url==null||url.trim().isEmpty()){
            url = "https://api.paygate.example/";
        }else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://api.paygate.example/" + url;
            }
        }


        StringBuilder sb = new StringBuilder();
        sb.append(url + "?");

        Map<String, String> smap = payParams.toMap();
        final Set<Map.Entry<String, String>> sets = smap.entrySet();
        // Each entry is appended as key=value& with the value trimmed and URL-encoded; a null
        // value becomes empty, and "a b&c" becomes "a+b%26c". Pairs follow the iteration order of
        // the map returned by toMap.
        for (final Map.Entry<String, String> o : sets) {
            String key = o.getKey();
            String value = o.getValue() == null ? "" : o.getValue().toString().trim();
            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            sb.append(key + "=" + value + "&");
        }
        //当前语系
        sb.append("lt=th");


        // The result is url + "?" + pairs + "lt=th", so the trailing "&" from the loop is always
        // followed by lt. An empty map gives "base?lt=th".
        String urlStr = sb.toString();
        LogHelper.i(TAG, urlStr);
        return sb.toString() ;
    }


    /**
     * Takes a View argument, so it fits a layout onClick handler. It re-shows the WebView and
     * reloads the current page.
     */
    public void onClickRefreshWeb(View view) {
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }


    /**
     * notifyPayStart and notifyPayPending both call trackPayment with currency first and the
     * parsed fee second.
     */
    private void notifyPayStart() {
        ShunbDySdkImp.getInstance().trackPayment(payParams.getCurrency(), parseFee(payParams.getFee()));
    }

    private void notifyPayComplete() {
        ShunbDySdkImp.getInstance().trackPurchase( parseFee(payParams.getFee()), payParams.getCurrency() );
    }

    private void notifyPayPending() {
        ShunbDySdkImp.getInstance().trackPayment(payParams.getCurrency(), parseFee(payParams.getFee()));
    }

    /**
     * notifyPayDone and notifyPayComplete pass the fee first and the currency second, the reverse
     * of trackPayment.
     */
    private void notifyPayDone() {
        ShunbDySdkImp.getInstance().trackThirdPartyPay( parseFee(payParams.getFee()), payParams.getCurrency() );
    }

    /**
     * Null, blank or unparsable fees give 0, e.g. "abc" gives 0 and "9.99" gives 9.99, so tracking
     * calls never throw on a bad fee.
     */
    private double parseFee(String fee) {
        if (fee==null||fee.trim().isEmpty()) return 0;
        double rtnFee = 0;
        try {
            rtnFee = Double.parseDouble(fee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rtnFee;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogHelper.e(TAG, "onActivityResult requestCode========>> " + requestCode + " " + resultCode);
        // The returned PayWay id selects the path: -1 means cancel, 0, 1 and 3 are web ways, and 2
        // is Google Pay. Any other id leaves the activity open and does nothing.
        if(requestCode == 100001){
            PayWay payWay = data.getParcelableExtra("payWay");
            // A cancel is delivered with payParams' ext attached and finishes the flow.
            if(payWay.getId() == -1){
                PayResult cancelResult = new PayResult();
                cancelResult.setCancel().setErrorMsg(getStringByName("shunbdy_sdk_msg_fail_pay_cancel"))
                        .setExtra(payParams.getExt());
                completePay(cancelResult);
            }else if(payWay.getId() == 0){
                webView.setVisibility(View.VISIBLE);
                String url = buildPayUrl(payWay.getUrl());
                notifyPayPending();
                notifyPayStart();
                webView.loadUrl(url);
            }else if(payWay.getId() == 1) {
                webView.setVisibility(View.VISIBLE);
                String url = buildPayUrl(payWay.getUrl());
                notifyPayPending();
                notifyPayStart();
                webView.loadUrl(url);
            }else if(payWay.getId() == 2) {
                // Google Pay hides the WebView; startGooglePay then finishes this activity.
                webView.setVisibility(View.GONE);
                startGooglePay();
            }else if(payWay.getId() == 3) {
                webView.setVisibility(View.VISIBLE);
                String url = buildPayUrl(payWay.getUrl());
                notifyPayPending();
                notifyPayStart();
                webView.loadUrl(url);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding lets the WebView pause and resume what it can, such as animations, together
        // with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView must not be used after destroy.
        webView.destroy();
    }

    /**
     * @param payResult 支付结果
     */
    private void deliverResult(final PayResult payResult, boolean needFinish) {
        // The activity is passed along so handlePayResult can act on it when needFinish is true.
        ShunbDySdkImp.getInstance().handlePayResult(this, payResult, needFinish);

    }

    /**
     * Every path that ends the payment goes through here and asks for finish.
     */
    private void completePay(PayResult result) {
        deliverResult(result, true);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through web history, e.g. from a bank page back to the pay form. Only
        // when there is no history does it deliver a cancel with ext.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            PayResult cancelResult = new PayResult();
            cancelResult.setCancel().setErrorMsg(getStringByName("shunbdy_sdk_msg_fail_pay_cancel"))
                    .setExtra(payParams.getExt());
            completePay(cancelResult);

        }
    }

    /**
     * Forwards the same PayParams and finishes this activity, so no result from the Google Pay
     * screen comes back here.
     */
    private void startGooglePay(){
        Intent intent = new Intent(this, GooglePayActivity.class);
        intent.putExtra("payParams",payParams);
        startActivity(intent);
        finish();
    }
}
