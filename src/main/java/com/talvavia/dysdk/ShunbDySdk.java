/*
 * A public facade in which each method other than getInstance forwards to one ShunbDySdkImp,
 * covering init, login, exit, payment, sharing, role data, lifecycle, listeners and event
 * tracking. The single facade is built when the nested enum constant initializes, and its
 * constructor fetches the implementation once.
 */
package com.talvavia.dysdk;

import android.app.Activity;

import com.talvavia.dysdk.entity.InitParams;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.entity.RoleData;

public final class ShunbDySdk {
    /**
     * The JVM initializes INSTANCE, and with it the facade, exactly once and thread-safely, on
     * first access through getInstance.
     */
    private enum Singleton {
        INSTANCE;

        private ShunbDySdk singleton;

        Singleton() {
            this.singleton = new ShunbDySdk();
        }

        public ShunbDySdk getInstance() {
            return this.singleton;
        }
    }

    /**
     * This is assigned only in the constructor. Every method dereferences it directly, so a null
     * from ShunbDySdkImp.getInstance() would make each call throw NullPointerException.
     */
    private volatile ShunbDySdkImp delegate;

    private ShunbDySdk() {
        this.delegate = ShunbDySdkImp.getInstance();
    }

    public static ShunbDySdk getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    public boolean isLogin() {
        return this.delegate.isLoggedIn();
    }

    public LoginResult getLoginResult() {
        // Unlike getInitResult, this returns the value of copy() rather than the delegate's object
        // itself. A null login result would throw here.
        return this.delegate.getLoginResult().copy();
    }

    public InitResult getInitResult() {
        return this.delegate.getInitResult();
    }

    public void initSdk(Activity activity, ShunbDySdkListener.InitListener initListener) {
        this.delegate.init(activity, initListener);
    }

    /**
     * This overload routes to initWithParams, while the two-argument form calls init with no
     * params.
     */
    public void initSdk(Activity activity, InitParams initParams, ShunbDySdkListener.InitListener initListener) {
        this.delegate.initWithParams(activity, initParams, initListener);
    }

    /**
     * isShowExitUi is passed unchanged as login's second argument.
     */
    public void showLoginDialog(Activity activity, boolean isShowExitUi) {
        this.delegate.login(activity, isShowExitUi);
    }

    public void showExitDialog(Activity activity) {
        this.delegate.openExitLogin(activity);
    }

    public void pay(Activity activity, PayParams params, ShunbDySdkListener.PayListener listener) {
        this.delegate.pay(activity, params, listener);
    }

    public void showShareDialog(Activity activity) {
        this.delegate.share(activity);
    }

    public void setRoleInfo(RoleData roleData) {
        this.delegate.uploadRoleData(roleData);
    }

    /**
     * onPause and onResume forward the activity to the delegate's methods of the same name.
     */
    public void onPause(Activity activity) {
        this.delegate.onPause(activity);
    }

    public void onResume(Activity activity) {
        this.delegate.onResume(activity);
    }

    public void setLoginListener(ShunbDySdkListener.LoginListener listener) {
        this.delegate.setLoginListener(listener);
    }

    public void setLogoutListener(ShunbDySdkListener.LogoutListener listener) {
        this.delegate.setLogoutListener(listener);
    }

    public void setExitListener(ShunbDySdkListener.ExitListener listener) {
        this.delegate.setExitListener(listener);
    }

    /**
     * The upload methods map onto the delegate's track methods, passing arguments in the same
     * order.
     */
    public void uploadCompletedTutorial(String method, String trackName, boolean state) {
        this.delegate.trackTutorialCompletion(method, trackName, state);
    }

    public void uploadAchievedLevel(String achievedLevelName) {
        this.delegate.trackLevelAchieved(achievedLevelName);
    }

    public void uploadSpentCredits(String valueKey, String value, String currency, double spentCredits) {
        this.delegate.trackSpentCredits(valueKey, value, currency, spentCredits);
    }

    public void uploadUnlockedAchievement(String achievement) {
        this.delegate.trackAchievementUnlocked(achievement);
    }

    /**
     * Viewed content goes to the content-view track, taking a typed currency rather than a string.
     */
    public void uploadViewedContent(String contentType, String contextData, String page, PayParams.Currency currency, double value) {
        this.delegate.trackContentView(contentType, contextData, page, currency, value);
    }

    /**
     * The numeric pass count goes to trackLevelReached. uploadAchievedLevel instead sends a name
     * to trackLevelAchieved.
     */
    public void uploadPassNum(int passnum) {
        this.delegate.trackLevelReached(passnum);
    }

}
