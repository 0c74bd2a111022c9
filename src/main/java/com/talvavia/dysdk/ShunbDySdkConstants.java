/*
 * Central string and integer constants: folder names derived from rootDir, the SDK version and
 * platform tags, intent extra and preference keys, two integer request codes and the server base
 * address.
 */
package com.talvavia.dysdk;

public final class ShunbDySdkConstants {

    public final static String rootDir = "shunbdy_sdk/";

    public final static String imagesDir = rootDir + "images/";

    public final static String sdkVersion = "2.18.0606";

    public final static String platform = "android";

    /**
     * Joins rootDir, "sdk_v" and sdkVersion, so changing sdkVersion also changes this folder name.
     */
    public final static String sdkDir = rootDir + "sdk_" + "v" + sdkVersion;

    public final static String payParamsExtra = "payParams";

    /**
     * 0x2711 is 10001 in decimal, and 0x186A1 below is 100001.
     */
    public final static int requestCodePay = 0x2711;

    public final static int requestCodeGooglePay = 0x186A1;

    public final static String fileDirName = "filex";

    public final static String zeroPrefix = "0_";

    public final static String onePrefix = "1_";

    /**
     * Joins zeroPrefix and "-1", giving "0_-1".
     */
    public final static String noSelection = zeroPrefix + "-1";

    public final static String cookiePrefix = "prefix_cookies_";

    public final static String payTypeKey = "payType";

    public final static String payWayKey = "payWay";

    public final static String apiBaseUrl = "https://api.gamesdk.example/";

    public static class IntentExtras {

        public final static String loginExtra = "login";

        public final static String exitLoginExtra = "exitLogin";
    }

}
