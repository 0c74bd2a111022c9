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

/**
 * A single facade over three service interfaces. Some calls add app id and token fields taken from
 * the global SDK state before they delegate.
 */
public final class ServerApi implements GiftApi, PaymentApi, UserApi {

    private ApiClient serviceFactory;

    /**
     * Field names do not match their types: sdkApi holds the PaymentApi and paymentApi holds the
     * UserApi. Routing below follows the types.
     */
    private GiftApi gameApi;
    private PaymentApi sdkApi;
    private UserApi  paymentApi;

    private void initServices(Context context) {
        // This is checked on every getInstance call, even after the services exist.
        if (context == null) throw new NullPointerException("context is null");

        // Services are created once, on the first call with a context; later contexts are ignored,
        // so the client keeps the first context it was given.
        if (serviceFactory == null) {
            serviceFactory = new ApiClient(context);

            gameApi = serviceFactory.create(GiftApi.class);
            sdkApi = serviceFactory.create(PaymentApi.class);
            paymentApi = serviceFactory.create(UserApi.class);
        }
    }

    private ServerApi() {
    }

    /**
     * An enum holder gives one lazily built, JVM-guaranteed single instance. initServices itself
     * is unsynchronized, though.
     */
    private enum Singleton {
        INSTANCE;

        private ServerApi singleton = new ServerApi();

        /**
         * Every access runs initServices, so a null context throws even when the singleton is
         * already set up.
         */
        public ServerApi getInstance(Context context) {
            singleton.initServices(context);
            return singleton;
        }
    }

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
        return sdkApi.initSdk(params, callback);
    }

    @Override
    public Call forceAppPay(@QueryMap Map<String, String> p, BusinessCallback<EmptyResult> callback) {
        // Mutates the caller's map in place; an immutable map throws here. getInitResult() must be
        // non-null, so init has to have succeeded first.
        p.put("cgid", getInitResult().getAppId());

        return sdkApi.forceAppPay(p, callback);
    }

    @Override
    public Call fetchGooglePayParams(@QueryMap Map<String, String> params, BusinessCallback<GooglePayParamsResult> callback) {
        return sdkApi.fetchGooglePayParams(params, callback);
    }

    @Override
    public Call reportGooglePaySuccess(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return sdkApi.reportGooglePaySuccess(params, callback);
    }

    @Override
    public Call saveGoogleBuyIntent(@QueryMap Map<String, String> p, BusinessCallback<EmptyResult> callback) {
        return sdkApi.saveGoogleBuyIntent(p, callback);
    }

    @Override
    public Call register(@QueryMap Map<String, String> params, BusinessCallback<RegisterResponse> callback) {
        return paymentApi.register(params, callback);
    }

    @Override
    public Call registerQuick(@QueryMap Map<String, String> params, BusinessCallback<UserIdentity> callback) {
        return paymentApi.registerQuick(params, callback);
    }

    @Override
    public Call getMobileCode(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return paymentApi.getMobileCode(params, callback);
    }

    @Override
    public Call login(@QueryMap Map<String, String> p, BusinessCallback<LoginResponse> callback) {
        return paymentApi.login(p, callback);
    }

    @Override
    public Call loginFacebook(@QueryMap Map<String, String> p, BusinessCallback<LoginResponse> callback) {
        // The caller's map is changed in place, and any "os" or "gameid" already in it is
        // overwritten. This needs a completed init, since getInitResult() is dereferenced.
        p.put("os", "android");
        p.put("gameid", getInitResult().getAppId());

        return paymentApi.loginFacebook(p, callback);
    }

    @Override
    public Call backPassword(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return paymentApi.backPassword(params, callback);
    }

    @Override
    public Call fetchGift(@QueryMap Map<String, String> p, BusinessCallback<GiftItemList> callback) {
        // Needs both a finished init and a logged-in user: a null init or login result throws
        // before any request is made.
        p.put("game_id", getInitResult().getAppId());
        p.put("token", getLoginResult().getToken());
        return gameApi.fetchGift(p, callback);
    }

    @Override
    public Call fetchGiftList(@QueryMap Map<String, String> p, BusinessCallback<GiftPackage> callback) {
        // Overwrites any caller-supplied "token". This throws when no login result is held.
        p.put("token", getLoginResult().getToken());
        return gameApi.fetchGiftList(p, callback);
    }

    @Override
    public Call fetchGiftPositive(@QueryMap Map<String, String> p, BusinessCallback<EmptyResult> callback) {
        p.put("token", getLoginResult().getToken());
        return gameApi.fetchGiftPositive(p, callback);
    }

    @Override
    public Call reportFacebookAdtrace(@QueryMap Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return sdkApi.reportFacebookAdtrace(params, callback);
    }

    @Override
    public Call reportFacebookInstall(Map<String, String> params, BusinessCallback<EmptyResult> callback) {
        return sdkApi.reportFacebookInstall(params, callback);
    }
}
