// Stand-in for the Facebook SDK's login.LoginManager: a login always succeeds with an access
// token for this device, delivered to the registered callback on the main thread.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /** Used as the user id when the device has no ANDROID_ID. */
    private static final String PROCESS_ID = UUID.randomUUID().toString().replace("-", "");

    private volatile FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager is ignored; the SDK routes results through it.
        this.callback = callback;
    }

    /**
     * Makes a fresh token for this device's user id, sets it as the current access token and
     * posts onSuccess to the registered callback (if any) on the main thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        // Permissions are ignored; the SDK asks the user for them.
        AccessToken accessToken = new AccessToken(
                "fbtoken-" + UUID.randomUUID().toString().replace("-", ""), deviceUserId(activity));
        AccessToken.setCurrentAccessToken(accessToken);
        final LoginResult result = new LoginResult(accessToken);
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
    }

    private static String deviceUserId(Activity activity) {
        String androidId = null;
        if (activity != null) {
            androidId = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidId == null || androidId.isEmpty() ? PROCESS_ID : androidId;
    }
}
