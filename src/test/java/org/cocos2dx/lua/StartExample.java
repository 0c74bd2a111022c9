package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.host.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the stand-in server, launches AppActivity and does the Lua
 * side's part. An example, not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        SdkServer server = SdkServer.startForApp();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AppHelper.sdkInit();
        // Waits for success or failure alike, so the output shows whichever init ended with.
        Wait.until(() -> ShunbDySdk.getInstance().getInitResult().getStatus() != InitResult.Status.ING);
        System.out.println("init result: " + ShunbDySdk.getInstance().getInitResult());
        AppHelper.login();
        Wait.until(() -> true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A null intent means login() opened nothing, as after a failed init in AppHelperInitTest.
        System.out.println("login() started: " + (started == null ? "nothing" : started.getComponent().getClassName()));
        server.stop();
    }
}
