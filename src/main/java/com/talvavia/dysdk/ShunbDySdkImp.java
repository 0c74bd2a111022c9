/*
 * Single shared entry point a game calls on the main thread to initialise the SDK, log in, pay,
 * share, exit and send analytics events. initWithParams validates its input, registers activity
 * tracking, and builds the trackers, Picasso loader and crash handler. It then starts a Facebook
 * deferred-link fetch and the server init request, whose reply moves initResult to success or
 * failure. login, openExitLogin, share and pay check initResult and loginResult before opening an
 * SDK activity; the handle methods finish the calling activity and pass its result to the matching
 * listener. The result objects, the activities list and the listener fields are the state all of
 * these share.
 */
package com.talvavia.dysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.facebook.applinks.AppLinkData;
import com.talvavia.dysdk.analytics.AdjustTracker;
import com.talvavia.dysdk.analytics.FacebookTracker;
import com.talvavia.dysdk.analytics.FirebaseTracker;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.ServerApi;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.InitResponse;
import com.talvavia.dysdk.entity.ExitResult;
import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.LogoutResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.PayResult;
import com.talvavia.dysdk.entity.RoleData;
import com.talvavia.dysdk.image.FileRequestHandler;
import com.talvavia.dysdk.image.HttpRequestHandler;
import com.talvavia.dysdk.model.ResNames;
import com.talvavia.dysdk.model.SharedPre;
import com.talvavia.dysdk.ui.activity.GooglePayActivity;
import com.talvavia.dysdk.ui.activity.LoginActivity;
import com.talvavia.dysdk.ui.activity.PayActivity;
import com.talvavia.dysdk.ui.activity.ShareActivity;
import com.talvavia.dysdk.ui.dialog.LoadingDialog;
import com.talvavia.dysdk.ui.widget.FloatView2;
import com.talvavia.dysdk.utils.LogHelper;
import com.talvavia.dysdk.utils.SdkInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ShunbDySdkImp {

    /**
     * Starts in the UNINIT and failed-login state with the not-logged-in message, so the gate
     * checks in login, pay and share refuse work until init and login succeed.
     */
    private ShunbDySdkImp() {
        initResult = new InitResult();
        initResult.setStatus(InitResult.Status.UNINIT);

        loginResult = new LoginResult();
        loginResult.setFail();
        loginResult.setErrorMsg("未登录");

        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Enum holder: the JVM builds INSTANCE, and with it the one ShunbDySdkImp, once and
     * thread-safely on first use of getInstance, without explicit locking.
     */
    private enum Singleton {
        INSTANCE;
        private ShunbDySdkImp singleton;

        Singleton() {
            singleton = new ShunbDySdkImp();
        }

        public ShunbDySdkImp getInstance() {
            return singleton;
        }
    }

    public static ShunbDySdkImp getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    private Application application;

    private ServerApi serverApi;
    private SharedPre sharedPre;
    private ResNames resNames;
    private FloatView2 floatView;
    private LoadingDialog loadingDialog;
    private FacebookTracker adTracker;
    private AdjustTracker analyticsTracker;
    private FirebaseTracker thirdPartyTracker;

    private final String tag = ShunbDySdkImp.class.getSimpleName();
    private Handler mainHandler;

    /**
     * True only while loginResult reports success; handleLogout moves it to LOGOUT, and a new
     * initWithParams resets it to failed.
     */
    public boolean isLoggedIn(){
        return loginResult.isSeccuss();
    }

    /**
     * Hands out the field itself, unlike getInitResult and handleLoginCallback, which pass copy()
     * results, so changes a caller makes land in the SDK's own state.
     */
    public LoginResult getLoginResult() {
        return loginResult;
    }

    public InitResult getInitResult() {
        return initResult.copy();
    }

    /**
     * Stays 3 until a successful init reply replaces it with the server's in-app pay version.
     */
    private int billingApiVersion = 3;

    public int getBillingApiVersion(){
        return billingApiVersion;
    }

    /**
     * Empty until the Facebook deferred-link callback finds a target URI; clearDeepLink puts it
     * back to empty.
     */
    private String deepLink = "";

    /**
     * Null until initWithParams reads the device's ANDROID_ID value.
     */
    private String deviceId;

    public String getDeepLink() {
        return deepLink;
    }

    public void clearDeepLink() {
        this.deepLink = "";
    }

    private String channel = "gat";

    public String getChannel() {
        // Null or whitespace-only values, such as a blank dist from the init reply, are replaced
        // by "gat" and written back; other values are returned untrimmed, so " tw " stays " tw ".
        channel = channel ==null ? "gat":(channel.trim().isEmpty() ? "gat":channel);
        return channel;
    }

    /**
     * Set by pay only after the server check succeeds and cleared by handlePayResult after its
     * first callback, so one pay call's listener hears at most one result through that path.
     */
    private ShunbDySdkListener.PayListener payListener ;

    private ShunbDySdkListener.LoginListener loginListener;

    private ShunbDySdkListener.LogoutListener logoutListener;

    private ShunbDySdkListener.ExitListener exitListener;

    private InitResult initResult;
    private LoginResult loginResult;

    /**
     * Finishes the calling activity first, then does nothing more unless an exit listener is set.
     * The listener is told the result; on success every tracked activity that is not already
     * finishing is finished and the process is killed. Activities are taken from the front one by
     * one until the list is empty, which avoids changing the list while iterating it.
     */
    public void handleExit(Activity activity, ExitResult exitResult) {
        activity.finish();
        if (exitListener != null) {
            exitListener.onExitCallBack(exitResult);
            if(exitResult.isSeccuss()){
                LogHelper.i(tag,"exitApp");
                while(activities.size() >0 ){
                    Activity needFinish = activities.remove(0);
                    if(needFinish != null && !needFinish.isFinishing()){
                        LogHelper.e("exitApp",needFinish.getComponentName().getShortClassName());
                        needFinish.finish();
                    }
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    /**
     * Reports a copy of loginResult as it stands at call time; with no listener set, the result is
     * dropped after the activity finishes.
     */
    public void handleLoginCallback(Activity activity) {
        activity.finish();
        if (loginListener != null) {
            loginListener.onLoginCallBack(loginResult.copy());
        }
    }

    /**
     * Only a successful logout changes loginResult, to LOGOUT, which makes isLoggedIn false; a
     * failed one leaves the login in place, but the listener hears both.
     */
    public void handleLogout(Activity activity, LogoutResult logoutResult) {
        activity.finish();
        if(logoutResult.isSeccuss()){
            loginResult.setStatus(LoginResult.Status.LOGOUT);
        }
        if (logoutListener != null) {
            logoutListener.onLogoutCallBack(logoutResult);
        }
    }

    /**
     * Passing needFinish as false keeps the activity open. The listener is cleared after one call,
     * so a second result for the same payment reaches no one.
     */
    public void handlePayResult(Activity activity,PayResult payResult,boolean needFinish) {
        if(needFinish){
            activity.finish();
        }
        if(payListener != null){
            payListener.onPayCallBack(payResult);
            payListener = null;
        }
    }

    /**
     * Builds InitParams from the cp and app ids SdkInfo reads for this activity, then follows the
     * same path as initWithParams.
     */
    public void init(Activity activity, ShunbDySdkListener.InitListener listener) {
        checkMainThread();
        InitParams initParams = new InitParams();
        initParams.setCpId(SdkInfo.getCpId(activity));
        initParams.setAppId(SdkInfo.getAppId(activity));
        initWithParams(activity,initParams,listener);
    }

    /**
     * Activities created after the lifecycle callbacks are registered, in creation order; the
     * activity passed to initWithParams already exists then, so it is only listed if created
     * again. handleExit drains this list.
     */
    private List<Activity> activities = new ArrayList<>();

    /**
     * Keeps the activities list in step with the app and forwards resume and pause to Adjust,
     * which counts sessions from those two calls; the other callbacks only log.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
             // The contains check keeps an activity from being listed twice.
             if(!activities.contains(activity)){
                 activities.add(activity);
             }
            LogHelper.e(tag,"onActivityCreated======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            LogHelper.e(tag,"onActivityStarted======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            LogHelper.e(tag,"onActivityResumed======" + activity.getComponentName().getShortClassName());
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            LogHelper.e(tag,"onActivityPaused======" + activity.getComponentName().getShortClassName());
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
            LogHelper.e(tag,"onActivityStopped======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            LogHelper.e(tag,"onActivitySaveInstanceState======" + activity.getComponentName().getShortClassName());
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            LogHelper.e(tag,"onActivityDestroyed======" + activity.getComponentName().getShortClassName());
            if(activities.contains(activity)){
                activities.remove(activity);
            }
        }
    };

    /**
     * Checks run before any state changes: a wrong thread or a null argument throws, and invalid
     * params mark initResult failed and throw. Once an init has succeeded, a repeat call returns
     * early, so the callbacks, trackers and Picasso are not set up again.
     */
    public void initWithParams(Activity activity, InitParams initParams, ShunbDySdkListener.InitListener listener) {
        checkMainThread();
        if (activity == null) {
            throw new RuntimeException("the activity is null ");
        }
        if (initParams == null) {
            throw new RuntimeException("the initParams is null ");
        }
        if (listener == null) {
            throw new RuntimeException("initListener is null");
        }
        // Retrieve the Android Identifier
        deviceId = Settings.System.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        LogHelper.e("androidId",""+deviceId);

        LogHelper.e(tag, initParams.toString());
        // Empty text from checkValidity means valid; anything else is appended to the error text
        // and thrown, leaving initResult in its failed state.
        String msg = initParams.checkValidity();
        if (!msg .isEmpty() ) {
            initResult.setFail().setErrorMsg("initParams参数非法  " + msg);
            throw new RuntimeException(initResult.getErrorMsg());
        }

        if (initResult.isSeccuss()) {
            LogHelper.e(tag, "已初始化成功");
            return;
        }
        this.serverApi = ServerApi.getInstance(activity.getApplication());
        // showToast works only once this is set, and the trackers and Picasso below are built on
        // it rather than on the activity.
        this.application = activity.getApplication();
        this.application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        this.sharedPre = SharedPre.getInstance(application);
        this.resNames = ResNames.getInstance(application);
        adTracker = new FacebookTracker(application);
        // activateApp is called right after the Facebook tracker is built; the Firebase and Adjust
        // trackers are only created here, and Adjust is started later in the init reply.
        adTracker.activateApp(application);

        thirdPartyTracker =  new FirebaseTracker(application);
        analyticsTracker = new AdjustTracker(application);

        // Resets any earlier login so a new init starts logged out.
        loginResult.setFail();
        loginResult.setErrorMsg("未登录");

        Picasso picasso = new Picasso.Builder(application)
                .addRequestHandler(new HttpRequestHandler())
                .addRequestHandler(new FileRequestHandler())
                .build();
        // Picasso.setSingletonInstance throws once a singleton exists, for instance when the host
        // app or an earlier init already set one; the catch lets init continue with that existing
        // instance.
        try{
            Picasso.setSingletonInstance(picasso);
        }catch (Exception e){
            e.printStackTrace();
        }
        installUncaughtExceptionHandler();
        // Starts the asynchronous deferred-link fetch; its callback reads initResult's app id,
        // which requestInit sets at its first step.
        fetchDeferredLink(activity);
        requestInit(activity, initParams,listener);
        if (floatView != null) {
        }
    }

    /**
     * Shows a non-cancelable loading dialog, marks init ING and sends cpid and cpgameid to the
     * server; while ING, login, openExitLogin and share only show the status text. The reply sets
     * the error text, then on success stores the billing version and channel and starts Adjust
     * with the server's config; otherwise it marks init failed. The listener gets a copy either
     * way.
     */
    private void requestInit(final Activity activity, InitParams initParams,final ShunbDySdkListener.InitListener listener){
        initResult.setCpId(initParams.getCpId()).setAppId(initParams.getAppId());
        // A dialog left by an init still running is dismissed before it is replaced.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(resNames.getString("shunbdy_sdk_tips_initing"));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        initResult.setStatus(InitResult.Status.ING);
        Map<String,String> map = new HashMap<>();
        map.put("cpid",initParams.getCpId());
        map.put("cpgameid",initParams.getAppId());
        serverApi.initSdk(map,new BusinessCallback<InitResponse>() {
            @Override
            public void onResult(InitResponse response) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                LogHelper.e("",response.toString());
                initResult.setErrorMsg(response.getErrorMsg());
                if(response.isSuccess()){
                    initResult.setStatus(InitResult.Status.SECCUSS);
                    billingApiVersion = response.getGoogleInappPayVersion();
                    channel = response.getDist();
                    // 先应用后台下发的Adjust配置，再启动Adjust
                    analyticsTracker.getConfig().copyFrom(response.getConfigs());
                    analyticsTracker.initAdjust(application);
                }else{
                    initResult.setFail();
                }
                if(listener != null){
                    listener.onInitCallBack(initResult.copy());
                }
            }
        });
    }

    private void installUncaughtExceptionHandler(){
        // With no default handler, the new one only prints and logs the throwable; nothing is
        // chained after it.
        if(Thread.getDefaultUncaughtExceptionHandler() == null){
            LogHelper.i(tag,"DefaultUncaughtExceptionHandler 未设置");
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    if(ex != null){
                        ex.printStackTrace();
                    }
                    LogHelper.i(tag,ex == null ? "ex is null " : ex.toString());
                }
            });
        }else {
            LogHelper.i(tag,"DefaultUncaughtExceptionHandler 已设置");
            // Captured before replacement so the wrapper delegates to the previous handler and not
            // to itself; that handler runs after the logging.
            final Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                    if(ex != null){
                        ex.printStackTrace();
                    }
                    LogHelper.i(tag,ex == null ? "ex is null " : ex.toString());
                    exceptionHandler.uncaughtException(thread,ex);
                }
            });
        }
    }

    /**
     * 尝试获取facebook延迟深度链接
     * @param context 上下文
     */
    private void fetchDeferredLink(Activity context) {
        // The callback always reports the install, sending an empty deeplink when Facebook returns
        // no data or no URI, and only then checks for a link. A found link is stored in deepLink.
        // The adtrace report with the login token is sent only if the user is already logged in
        // when the callback runs; otherwise the link waits in deepLink for getDeepLink.
        AppLinkData.fetchDeferredAppLinkData(context,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {

                        Map<String,String> map = new HashMap<>();
                        map.put("game_id",initResult.getAppId());
                        // Null data and a null target URI both map to an empty string.
                        map.put("deeplink",appLinkData == null ? "":(appLinkData.getTargetUri() == null ? "":appLinkData.getTargetUri().toString()));
                        map.put("deviceid",deviceId);
                        serverApi.reportFacebookInstall(map,new BusinessCallback<EmptyResult>() {
                            @Override
                            public void onResult(EmptyResult response) {
                                LogHelper.e("uploadFBLinkInstall", response.toString());
                                if (response.isSuccess()) {

                                }
                            }
                        });
                        if(appLinkData == null || appLinkData.getTargetUri() == null){
                            return;
                        }
                        deepLink = appLinkData.getTargetUri().toString();
                        LogHelper.e("link",deepLink);
                        if(!isLoggedIn()){
                            return;
                        }

                        // Also skips a URI whose text is empty.
                        if(!"".equals(deepLink)) {

                            Map<String,String> adtraceParams = new HashMap<>();
                            adtraceParams.put("game_id",initResult.getAppId());
                            adtraceParams.put("token",loginResult.getToken());
                            adtraceParams.put("deeplink",deepLink);
                            adtraceParams.put("deviceid",deviceId);
                            serverApi.reportFacebookAdtrace(adtraceParams,new BusinessCallback<EmptyResult>() {
                                @Override
                                public void onResult(EmptyResult response) {
                                    LogHelper.e("uploadFBLinkData1", response.toString());
                                    if (response.isSuccess()) {
                                    }

                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Gates run in order, and each failure only shows a toast and returns: init running or not
     * started, then init failed, then a login already in progress. An existing login does not stop
     * it, and canChangeAccount is passed to the login screen as the login extra.
     */
    public void login(Activity activity, boolean canChangeAccount) {

        checkMainThread();

        if (activity == null) {
            throw new RuntimeException("activity is null");
        }



        if (initResult.getStatus() == InitResult.Status.ING || initResult.getStatus() == InitResult.Status.UNINIT) {
            // Before initWithParams has stored the Application, showToast shows nothing, so a call
            // this early returns silently.
            showToast(initResult.getStatus().desc());
            return;
        }

        if (!initResult.isSeccuss()) {
            showToast(initResult.getErrorMsg());
            return;
        }

        if (loginResult.getStatus() == LoginResult.Status.ING) {
            showToast(resNames.getString("shunbdy_sdk_msg_logining"));
            return;
        }

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(ShunbDySdkConstants.IntentExtras.loginExtra, canChangeAccount);
        activity.startActivity(intent);
    }

    /**
     * Same init gates as login, plus a required successful login; it opens the login screen with
     * the exitLogin extra set to true instead of the login extra.
     */
    public void openExitLogin(Activity activity) {
        checkMainThread();

        if (activity == null) {
            throw new RuntimeException("activity is null");
        }

        if (initResult.getStatus() == InitResult.Status.ING || initResult.getStatus() == InitResult.Status.UNINIT) {
            showToast(initResult.getStatus().desc());
            return;
        }

        if (!initResult.isSeccuss()) {
            showToast(initResult.getErrorMsg());
            return;
        }

        if (!loginResult.isSeccuss()) {
            showToast(loginResult.getErrorMsg());
            return;
        }

        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra(ShunbDySdkConstants.IntentExtras.exitLoginExtra, true);
        activity.startActivity(intent);
    }



    /**
     * Only a successful login is checked here. The server's forceapppay answer picks the screen:
     * "1" opens GooglePayActivity, and any other value, including the empty string optString gives
     * for a missing key, opens PayActivity and passes the value along. A failed request or
     * unparsable data goes straight to the listener as a failed PayResult carrying params' ext,
     * and payListener is not set then.
     */
    public void pay(final Activity activity, final PayParams params,final ShunbDySdkListener.PayListener listener) {
        checkMainThread();
        if (activity == null) {
            throw new RuntimeException("activity is null");
        }
        if (params == null) {
            throw new RuntimeException("params is null");
        }
        if (!loginResult.isSeccuss()) {
            showToast(loginResult.getErrorMsg());
            return;
        }
        Map<String,String> map = new HashMap<>();
        map.put("uid",getLoginResult().getUid());
        // Reuses the loadingDialog field that requestInit also writes, so the reply dismisses
        // whichever dialog was shown last.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setMessage(resNames.getString("shunbdy_sdk_msg_processing"));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        serverApi.forceAppPay(map, new BusinessCallback<EmptyResult>() {
            @Override
            public void onResult(EmptyResult response) {
                LogHelper.e("",response.toString());
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                if(!response.isSuccess()){
                    PayResult payResult = new PayResult();
                    payResult.setFail().setErrorMsg(response.getErrorMsg()).setExtra(params.getExt());
                    if(listener != null){
                        listener.onPayCallBack(payResult);
                    }
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        // Stored before the activity starts so a later handlePayResult call
                        // reaches this listener.
                        payListener = listener;
                        String forcePay = jsonObject.optString("forceapppay");
                        if("1".equals(forcePay)){
                            Intent intent = new Intent(activity, GooglePayActivity.class);
                            intent.putExtra(ShunbDySdkConstants.payParamsExtra, params);
                            activity.startActivity(intent);
                        }else{
                            Intent intent = new Intent(activity, PayActivity.class);
                            intent.putExtra(ShunbDySdkConstants.payParamsExtra, params);
                            intent.putExtra("forceapppay",forcePay);
                            activity.startActivity(intent);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        PayResult payResult = new PayResult();
                        payResult.setFail().setErrorMsg(resNames.getString("shunbdy_sdk_msg_json_exception")).setExtra(params.getExt());
                        if(listener != null){
                            listener.onPayCallBack(payResult);
                        }
                    }

                }
            }
        });
    }

    public void uploadRoleData(RoleData data) {

    }

    /**
     * Only enforces the main-thread rule.
     */
    public void onResume(Activity activity) {
        checkMainThread();
    }

    public void onPause(Activity activity) {
        checkMainThread();
    }



    private static void checkMainThread() {
        if (!isMainThread()) {
            throw new RuntimeException("该方法只能在主线程调用");
        }
    }

    /**
     * Compares the main looper's thread with the caller's; checkMainThread turns a mismatch into a
     * RuntimeException.
     */
    private static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * application is set partway through initWithParams, so toasts before that point are dropped
     * silently.
     */
    private void showToast(String msg){
        if(application != null){
            Toast.makeText(application, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plain replacement; passing null stops that callback, because each handle method checks for
     * null.
     */
    public void setLoginListener(ShunbDySdkListener.LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setLogoutListener(ShunbDySdkListener.LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public void setExitListener(ShunbDySdkListener.ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /**
     * 打开分享页面
     */
    public void share(Activity activity) {
        // Same gates as openExitLogin, then opens ShareActivity with no extras.
        checkMainThread();

        if (activity == null) {
            throw new RuntimeException("activity is null");
        }

        if (initResult.getStatus() == InitResult.Status.ING || initResult.getStatus() == InitResult.Status.UNINIT) {
            showToast(initResult.getStatus().desc());
            return;
        }

        if (!initResult.isSeccuss()) {
            showToast(initResult.getErrorMsg());
            return;
        }

        if (!loginResult.isSeccuss()) {
            showToast(loginResult.getErrorMsg());
            return;
        }

        Intent intent = new Intent(activity, ShareActivity.class);
        activity.startActivity(intent);
    }

    // 以下统计接口把事件分发给各个统计平台

    public void trackLogin() {
        // The trackers are created in initWithParams, so before init every track method here does
        // nothing. Each tracker is checked on its own, and the same pattern repeats in all the
        // methods below.
        if(adTracker != null) {
            adTracker.logLogin();
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logLogin();
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackLogin();
        }
    }

    public void trackNormalRegistration() {
        if(adTracker != null) {
            adTracker.logNormalRegistration();
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logNormalRegistration();
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackNormalRegister();
        }
    }

    public void trackOneKeyRegistration() {
        if(adTracker != null) {
            adTracker.logOneKeyRegistration();
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logOneKeyRegistration();
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackOneKeyRegister();
        }
    }

    public void trackPayment(PayParams.Currency type, double money) {
        // The same currency and amount go to all three trackers; the parameter order is (type,
        // money) here and (money, type) in trackPurchase.
        if(adTracker != null) {
            adTracker.logPayment(type, money);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logPayment(type, money);
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackPayment(type, money);
        }
    }

    public void trackPurchase(double money, PayParams.Currency type) {
        // Adjust receives this as trackPaymentStart, while Adjust's trackPurchase is used by
        // trackGooglePay.
        if(adTracker != null) {
            adTracker.logPurchase(money, type);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logPurchase(money, type);
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackPaymentStart(money, type);
        }
    }

    /**
     * Third-party and Google pays go only to Adjust. The Facebook and Firebase trackers do not
     * receive them.
     */
    public void trackThirdPartyPay(double money, PayParams.Currency type) {
        if(analyticsTracker != null) {
            analyticsTracker.trackOrder(money, type);
        }
    }

    public void trackGooglePay(double money, PayParams.Currency type) {
        // Google pays reach Adjust's trackPurchase, not trackOrder as third-party pays do.
        if(analyticsTracker != null) {
            analyticsTracker.trackPurchase(money, type);
        }
    }

    public void trackTutorialCompletion(String methodName, String clientToken, boolean isSuccess) {
        if(adTracker != null) {
            adTracker.logTutorialCompletion(methodName, clientToken, isSuccess);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logTutorialCompletion(methodName, clientToken, isSuccess);
        }

        // Adjust receives the tutorial event without the method, token or success flag.
        if(analyticsTracker != null) {
            analyticsTracker.trackTutorialCompletion();
        }
    }

    public void trackLevelAchieved(String level) {
        if(adTracker != null) {
            adTracker.logLevelAchieved(level);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logLevelAchieved(level);
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackLevelAchieved(level);
        }
    }

    public void trackSpentCredits(String eventName, String currencyName, String eventToken, double money) {
        if(adTracker != null) {
            adTracker.logSpendCredits(eventName, currencyName, eventToken, money);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logSpendCredits(eventName, currencyName, eventToken, money);
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackSpendCredits(eventName, currencyName, eventToken, money);
        }
    }

    public void trackAchievementUnlocked(String eventName) {
        if(adTracker != null) {
            adTracker.logAchievementUnlocked(eventName);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logAchievementUnlocked(eventName);
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackAchievement(eventName);
        }
    }

    public void trackContentView(String eventName, String currencyName, String eventToken, PayParams.Currency currency, double money) {
        if(adTracker != null) {
            adTracker.logContentView(eventName, currencyName, eventToken, currency, money);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logContentView(eventName, currencyName, eventToken, currency, money);
        }

        if(analyticsTracker != null) {
            // Adjust records a content view through trackSelectContent with the same five values.
            analyticsTracker.trackSelectContent(eventName, currencyName, eventToken, currency, money);
        }
    }

    public void trackInvite() {
        if(adTracker != null) {
            adTracker.logInvite();
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logInvite();
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackInvite();
        }
    }

    public void trackShare() {
        if(adTracker != null) {
            adTracker.logShare();
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logShare();
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackShare();
        }
    }

    /**
     * @param level 用户达到的等级
     */
    public void trackLevelReached(int level) {
        // The integer level goes to each tracker's pass-count method, unlike trackLevelAchieved,
        // which passes a string.
        if(adTracker != null) {
            adTracker.logPassNum(level);
        }

        if(thirdPartyTracker != null) {
            thirdPartyTracker.logPassNum(level);
        }

        if(analyticsTracker != null) {
            analyticsTracker.trackPassNum(level);
        }
    }
}
