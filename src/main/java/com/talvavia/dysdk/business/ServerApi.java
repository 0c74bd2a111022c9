/*
 * Offers one object that implements the gift, payment and user interfaces by forwarding each call
 * to implementations built by ApiClient. The delegates are created on the first getInstance call
 * and reused afterwards. Because getInstance is the only way to reach the object, the delegates
 * always exist before any method runs. Some methods first write the app id from the SDK's init
 * result, or the token from its login result, into the caller's map. That map must therefore be
 * mutable, and it is changed in place.
 */
package com.talvavia.dysdk.business;

import android.content.Context;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.business.annotation.QueryMap;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.GiftPackage;
import com.talvavia.dysdk.business.identity.GiftItemList;
import com.talvavia.dysdk.business.identity.GooglePayParamsResult;
import com.talvavia.dysdk.business.identity.InitResponse;
import com.talvavia.dysdk.business.identity.LoginResponse;
import com.talvavia.dysdk.business.identity.RegisterResponse;
import com.talvavia.dysdk.business.identity.UserIdentity;
import com.talvavia.dysdk.business.net.ApiClient;
import com.talvavia.dysdk.business.api.GiftApi;
import com.talvavia.dysdk.business.api.PaymentApi;
import com.talvavia.dysdk.business.api.UserApi;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.entity.LoginResult;

import java.util.Map;

import okhttp3.Call;

public final class ServerApi implements GiftApi, PaymentApi, UserApi {

    /**
     * A null value means the delegates are not built yet, and initServices uses exactly that test.
     * Once it is set, later contexts are ignored.
     */
    private ApiClient serviceFactory;

    private GiftApi giftApi;
    private PaymentApi paymentApi;
    private UserApi  userApi;

    /**
     * The null check runs before the factory test, so a null context throws on every getInstance
     * call, even after the services exist.
     */
    private void initServices(Context context) {
        if (context == null) throw new NullPointerException("context is null");

        if (serviceFactory == null) {
            serviceFactory = new ApiClient(context);

            giftApi = serviceFactory.create(GiftApi.class);
            paymentApi = serviceFactory.create(PaymentApi.class);
            userApi = serviceFactory.create(UserApi.class);
        }
    }

    private ServerApi() {
    }

    /**
     * The enum constant holds the single ServerApi, created when the enum is first loaded, so each
     * getInstance call returns this same object.
     */
    private enum Singleton {
        INSTANCE;

        private ServerApi singleton = new ServerApi();

        public ServerApi getInstance(Context context) {
            singleton.initServices(context);
            return singleton;
        }
    }

    /**
     * The context matters only on the first call, where it builds the ApiClient. Later calls just
     * check it for null.
     */
    public static ServerApi getInstance(Context context) {
        return Singleton.INSTANCE.getInstance(context);
    }

    private LoginResult getLoginResult() {
        return ShunbDySdk.getInstance().getLoginResult();
    }

    private InitResult getInitResult() {
        return ShunbDySdk.getInstance().getInitResult();
    }

    @Override
    public Call initSdk(@QueryMap Map<String, String> params, BusinessCallback<InitResponse> callback) {
        return paymentApi.initSdk(params, callback);
    }

    @Override
    public Call forceAppPay(@QueryMap Map<String, String> p, BusinessCallback<EmptyResult> callback) {
        // Map.put overwrites any "cgid" the caller supplied with the app id from the init result.
        p.put("cgid", getInitResult().getAppId());

        return paymentApi.forceAppPay(p, callback);
    }

    @Override
    public Call fetchGooglePayParams(@QueryMap Map<String, String> params, BusinessCallback<GooglePayParamsResult> callback) {
        return paymentApi.fetchGooglePayParams(params, callback);
    }

    @Override
    public Call reportGooglePaySuccess(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return paymentApi.reportGooglePaySuccess(params, callback);
    }

    @Override
    public Call saveGoogleBuyIntent(@QueryMap Map<String, String> p, BusinessCallback<EmptyResult> callback) {
        return paymentApi.saveGoogleBuyIntent(p, callback);
    }

    @Override
    public Call register(@QueryMap Map<String, String> params, BusinessCallback<RegisterResponse> callback) {
        return userApi.register(params, callback);
    }

    @Override
    public Call registerQuick(@QueryMap Map<String, String> params, BusinessCallback<UserIdentity> callback) {
        return userApi.registerQuick(params, callback);
    }

    @Override
    public Call getMobileCode(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return userApi.getMobileCode(params, callback);
    }

    @Override
    public Call login(@QueryMap Map<String, String> p, BusinessCallback<LoginResponse> callback) {
        return userApi.login(p, callback);
    }

    @Override
    public Call loginFacebook(@QueryMap Map<String, String> p, BusinessCallback<LoginResponse> callback) {
        // Both keys are overwritten on every call, so caller values for "os" and "gameid" never
        // reach the server.
        p.put("os", "android");
        p.put("gameid", getInitResult().getAppId());

        return userApi.loginFacebook(p, callback);
    }

    @Override
    public Call backPassword(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return userApi.backPassword(params, callback);
    }

    @Override
    public Call fetchGift(@QueryMap Map<String, String> p, BusinessCallback<GiftItemList> callback) {
        // The same app id goes out as "game_id" here, "gameid" in loginFacebook and "cgid" in
        // forceAppPay. Each endpoint expects its own key, so do not unify them.
        p.put("game_id", getInitResult().getAppId());
        // The token is read from the current login result at call time, so it reflects the latest
        // login rather than a cached value.
        p.put("token", getLoginResult().getToken());
        return giftApi.fetchGift(p, callback);
    }

    @Override
    public Call fetchGiftList(@QueryMap Map<String, String> p, BusinessCallback<GiftPackage> callback) {
        // Only the token is injected here; unlike fetchGift, no app id is added.
        p.put("token", getLoginResult().getToken());
        return giftApi.fetchGiftList(p, callback);
    }

    @Override
    public Call fetchGiftPositive(@QueryMap Map<String, String> p, BusinessCallback<EmptyResult> callback) {
        // Same token injection as fetchGiftList, with the caller's map otherwise forwarded
        // unchanged.
        p.put("token", getLoginResult().getToken());
        return giftApi.fetchGiftPositive(p, callback);
    }

    @Override
    public Call reportFacebookAdtrace(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return paymentApi.reportFacebookAdtrace(params, callback);
    }

    @Override
    public Call reportFacebookInstall(Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return paymentApi.reportFacebookInstall(params, callback);
    }
}
