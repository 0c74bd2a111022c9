/*
 * Declares account calls for registration, mobile code, login, Facebook login and password
 * recovery. Each is a @Post path with a string parameter map and a typed callback, and each
 * returns an okhttp3 Call.
 */
package com.talvavia.dysdk.business.api;

import com.talvavia.dysdk.business.annotation.Post;
import com.talvavia.dysdk.business.annotation.QueryMap;
import com.talvavia.dysdk.business.BusinessCallback;
import com.talvavia.dysdk.business.identity.EmptyResult;
import com.talvavia.dysdk.business.identity.LoginResponse;
import com.talvavia.dysdk.business.identity.RegisterResponse;
import com.talvavia.dysdk.business.identity.UserIdentity;

import java.util.Map;

import okhttp3.Call;

public interface UserApi {

  @Post("user/register")
  Call register(@QueryMap Map<String, String> map, BusinessCallback<RegisterResponse> callback);

  /**
   * Uses the same "user/register" path as register, but types its callback with UserIdentity
   * rather than RegisterResponse.
   */
  @Post("user/register")
  Call registerQuick(@QueryMap Map<String, String> map, BusinessCallback<UserIdentity> callback);

  @Post("user/getMobileCode")
  Call getMobileCode(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);

  /**
   * login and loginFacebook both expect LoginResponse, so both are read into the same set of
   * fields.
   */
  @Post("user/login")
  Call login(@QueryMap Map<String, String> map, BusinessCallback<LoginResponse> callback);

  @Post("login/facebook")
  Call loginFacebook(@QueryMap Map<String, String> map, BusinessCallback<LoginResponse> callback);

  @Post("user/backpassword")
  Call backPassword(@QueryMap Map<String, String> map, BusinessCallback<EmptyResult> callback);
}
