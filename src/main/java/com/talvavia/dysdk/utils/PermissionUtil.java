/*
 * Answers whether the app holds a given runtime permission, choosing the check by platform level
 * and by the app's target SDK, and logs each decision at error level through LogHelper.
 */
package com.talvavia.dysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;

/**
 * 权限相关 校验工具类
 */

public final class PermissionUtil {

    private static void logError(String error) {
        LogHelper.e(PermissionUtil.class.getSimpleName(),error);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        logError(permission);
        boolean flag = false;
        if(context == null) {
            // The permission name is logged before this check, so a null context still produces
            // that log line before the throw.
            throw new  NullPointerException("Context is null");
        }else {
            // Below Android 6.0 permissions are granted at install, so true is returned without
            // any check.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                logError("系统版本低于6.0");
                flag = true;
            }else {
                logError("系统版本高于等于6.0");
                if(context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                    logError("应用sdk目标版本高于6.0 ");
                    if(ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED){
                        flag = false;
                    }else {
                        flag = true;
                        logError(" 应用已被授权");
                    }
                }else {
                    logError("应用sdk目标版本低于6.0 ");
                    // For apps targeting below 6.0, PermissionChecker also considers app-op state,
                    // which a user can revoke even though the install-time grant stays.
                    if(PermissionChecker.checkSelfPermission(context,permission) !=
                            PermissionChecker.PERMISSION_GRANTED) {
                        flag = false;
                    }else {
                        flag = true;
                        logError(" 应用已被授权");
                    }
                }
            }

        }
        return flag;
    }
}
