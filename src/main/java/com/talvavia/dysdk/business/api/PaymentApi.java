/*
 * Declares SDK-init, payment and ad-trace calls in the same shape as the other api interfaces: a
 * @Post path, a string parameter map and a typed callback, each returning an okhttp3 Call.
 */
package com.talvavia.dysdk.business.api;

import com.talvavia.dysdk.business.annotation.Post;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.annotation.QueryMap;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.GooglePayParamsResult;
import com.talvavia.dysdk.business.identity.InitResponse;

import java.util.Map;

import okhttp3.Call;

/**
 * initSdk and fetchGooglePayParams are the only calls here with result types that declare payload
 * fields. The other four take EmptyResult callbacks, and EmptyResult's bindJsonFields reads no
 * fields from the data.
 */
public interface PaymentApi {

  @Post("sdk/sdkinit")
  Call initSdk(@QueryMap Map<String, String> map, BusinessCallback<InitResponse> callBack);

  @Post("sdk/forceappay")
  Call forceAppPay(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Post("payment/google/payparams")
  Call fetchGooglePayParams(@QueryMap Map<String, String> map,
      BusinessCallback<GooglePayParamsResult> callback);

  @Post("payment/google/successpay")
  Call reportGooglePaySuccess(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Post("payment/google/SaveBuyIntent")
  Call saveGoogleBuyIntent(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Post("adtrace/facebook")
  Call reportFacebookAdtrace(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Post("adtrace/facebook/install")
  Call reportFacebookInstall(@QueryMap Map<String, String>map,BusinessCallback<EmptyResult>callback);
}
