/*
 * Reads the integer CP and app ids from the application's manifest meta-data. It also builds the
 * SDK's user-agent string from the channel, the locale language, the ids held in the SDK's init
 * result and a timestamp in seconds, ending in an 8-character signature. Failures are reported to
 * the user as toasts through ToastUtil, with their texts looked up through ResNames.
 */
package com.talvavia.dysdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.ShunbDySdkImp;
import com.talvavia.dysdk.crypto.Md5Digest;
import com.talvavia.dysdk.crypto.StringCipher;
import com.talvavia.dysdk.model.ResNames;

import java.util.Locale;

/**
 * SDK信息
 * 
 */
public final class SdkInfo {

    public static String getCpId(Context context) {
        if (context == null) {
            // ToastUtil ignores a null context, so this shows nothing, and the caller just gets an
            // empty string.
            showMessage(context, "context is null");
            return "";
        } else {
            String cpId = "";
            try {
                ApplicationInfo info = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                // Bundle.getInt gives 0 for a missing key, so an absent entry yields "0". A
                // missing meta-data bundle throws a NullPointerException; the catch below handles
                // it and the result stays empty.
                int code = info.metaData.getInt("SHUNBDY_SDK_CP_ID");
                cpId = code + "";
            } catch (Exception e) {
                e.printStackTrace();
                showResMessage(context, "shunbdy_sdk_msg_fail_read_config_exception");
            }
            return cpId;
        }
    }

    public static String getAppId(Context context) {
        if (context == null) {
            showMessage(context, "context is null");
            return "";
        } else {
            String appId = "";
            try {
                ApplicationInfo info = context.getApplicationContext().getPackageManager()
                        .getApplicationInfo(context.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
                int code = info.metaData.getInt("SHUNBDY_SDK_APP_ID");
                appId = code + "";
            } catch (Exception e) {
                e.printStackTrace();
                showResMessage(context, "shunbdy_sdk_msg_fail_read_config_exception");
            }
            return appId;
        }
    }

    /**
     * "qqy/gdk/android/ver/chan/lang/cpid/appid/timestamp/sign"
     */
    public static String getUserAgent(){
        final String SL = "_";
        String language = Locale.getDefault().getLanguage();
        // Seconds, not milliseconds, since the epoch.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        StringBuilder builder = new StringBuilder();
        builder.append("qqy/gdk/").append("android/").append("2.18.0606/");
        builder.append(ShunbDySdkImp.getInstance().getChannel() + "/");
        builder.append(language + "/");
        // cpId and appId are taken from the SDK's current init result, not from getCpId or
        // getAppId.
        builder.append(ShunbDySdk.getInstance().getInitResult().getCpId() + "/");
        builder.append(ShunbDySdk.getInstance().getInitResult().getAppId() + "/");
        builder.append(timestamp + "/");
        // Drops the trailing '/' and turns every '/' into '_'. With channel c1, language en, ids
        // 10 and 20 and time 1000, the signed text is qqy_gdk_android_2.18.0606_c1_en_10_20_1000.
        String tmp = builder.toString().substring(0, builder.length()-1).replaceAll("/", SL);
        LogHelper.e(SdkInfo.class.getSimpleName(), tmp);
        // The signature is the first 8 characters of StringCipher's output for that text, appended
        // after the final '/' of the slash-separated form.
        builder.append(new StringCipher(new Md5Digest()).encryptText(tmp).substring(0, 8));
        LogHelper.e(SdkInfo.class.getSimpleName(), builder.toString());
        return builder.toString();
    }

    private static void showMessage(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    private static void showResMessage(Context context, String resName) {
        ResNames resNames = ResNames.getInstance(context);
        showMessage(context, resNames.getString(resName));
    }

}
