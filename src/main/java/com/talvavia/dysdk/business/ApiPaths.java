/*
 * Holds the relative request paths for the SDK's server calls as string constants, grouped into
 * SDK init and ad tracing, payment, user account and gift endpoints. The class is final and has
 * only static constants, so no instance state is ever involved.
 */
package com.talvavia.dysdk.business;

public final class ApiPaths {

    public static final String SDK_INIT                               = "sdk/sdkinit";
    public static final String FORCE_APP_PAY                      = "sdk/forceappay";
    public static final String GOOGLE_PAY_PARAMS             = "payment/google/payparams";
    public static final String GOOGLE_PAY_SUCCESS           = "payment/google/successpay";
    /**
     * Unlike its neighbours this path uses mixed case, so keep the capitalisation exactly as
     * written when editing.
     */
    public static final String GOOGLE_SAVE_BUY_INTENT   = "payment/google/SaveBuyIntent";
    public static final String  FACEBOOK_ADTRACE                   = "adtrace/facebook";
    /**
     * Extends the FACEBOOK_ADTRACE path with one more segment, so changing the shared prefix means
     * changing both constants.
     */
    public static final String  FACEBOOK_INSTALL                   = "adtrace/facebook/install";
    public static final String BLUEPAY = "payment/bluepay";



    public static final String  USER_REGISTER                    = "user/register";
    public static final String  USER_LOGIN                           = "user/login";
    public static final String  USER_LOGIN_BY_TOKEN           = "user/loginByToken";
    /**
     * Facebook login sits under the "login" prefix rather than "user", unlike the other account
     * paths here.
     */
    public static final String  FACEBOOK_LOGIN                   = "login/facebook";
    public static final String  USER_MOBILE_CODE              = "user/getMobileCode";
    public static final String USER_BACK_PASSWORD         = "user/backpassword";

    public static final String     GIFT                                        = "gift";
    public static final String     GIFT_LIST                              = "gift/list";
    public static final String     GIFT_POSITIVE                      = "gift/positive";
}
