package com.talvavia.dysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talvavia.dysdk.host.SdkServer;
import com.talvavia.dysdk.model.ResNames;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppHelper;
import org.robolectric.Robolectric;

/**
 * The game as a test drives it: the stand-in server, the started AppActivity after the Lua side's
 * sdkInit, and the screens it opens.
 */
public final class Game {

    public final SdkServer server;
    public final AppActivity activity;

    public Game() {
        this(SdkServer.startForApp());
    }

    /** With a server the test class keeps for all its methods, as the SDK keeps its init and login. */
    public Game(SdkServer server) {
        this.server = server;
        // setup() takes the activity through create, start and resume, so AppHelper.init has run
        // before sdkInit.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppHelper.sdkInit();
        // The init reply comes from the server's thread. The constructor returns only once init
        // has succeeded.
        Wait.until(() -> ShunbDySdk.getInstance().getInitResult().isSeccuss());
    }

    /**
     * Waits until the activity started last is of the given class and builds it. Robolectric keeps
     * one stack of started activities for the whole app, the Play Store's purchase screens among them.
     */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        Wait.until(() -> {
            // peek leaves the intent on the stack, so the check can run again until the right
            // activity turns up.
            Intent next = shadowOf(from).peekNextStartedActivity();
            return next != null && type.getName().equals(next.getComponent().getClassName());
        });
        // The intent is taken off the stack only after it has matched.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static View view(Activity activity, String name) {
        // The SDK's ids are looked up by resource name at run time, so views are found through
        // ResNames.
        return activity.findViewById(ResNames.getInstance(activity).getResId(name));
    }

    public static void type(Activity activity, String name, String text) {
        ((EditText) view(activity, name)).setText(text);
    }

    /** Logs in through the login screen that AppHelper.login() opens, with a new account. */
    public void login(String username, String password) {
        server.addAccount(username, password, username + "@example.com");
        AppHelper.login();
        Activity login = opened(activity, com.talvavia.dysdk.ui.activity.LoginActivity.class);
        type(login, "shunbdy_sdk_user_login_edit_username", username);
        type(login, "shunbdy_sdk_user_login_edit_password", password);
        view(login, "shunbdy_sdk_user_login_btn_login").performClick();
        Wait.until(() -> ShunbDySdk.getInstance().isLogin());
    }
}
