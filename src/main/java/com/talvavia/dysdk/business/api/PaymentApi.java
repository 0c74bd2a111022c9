package com.talvavia.dysdk.business.api;

import com.talvavia.dysdk.business.annotation.Get;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.annotation.QueryMap;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.GooglePayParamsResult;
import com.talvavia.dysdk.business.identity.InitResponse;

import java.util.Map;

import okhttp3.Call;

public interface PaymentApi {

  @Get("sdk/sdkinit")
  Call initSdk(@QueryMap Map<String, String> map, BusinessCallback<InitResponse> callBack);

  @Get("sdk/forceappay")
  Call forceAppPay(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Get("payment/google/payparams")
  Call fetchGooglePayParams(@QueryMap Map<String, String> map,
      BusinessCallback<GooglePayParamsResult> callback);

  @Get("payment/google/successpay")
  Call reportGooglePaySuccess(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Get("payment/google/SaveBuyIntent")
  Call saveGoogleBuyIntent(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Get("adtrace/facebook")
  Call reportFacebookAdtrace(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  @Get("adtrace/facebook/install")
  Call reportFacebookInstall(@QueryMap Map<String, String>map,BusinessCallback<EmptyResult>callback);
}
