/*
 * Checks that AppHelper.login starts LoginActivity only after sdkInit has succeeded. A server runs
 * while the activity is built, is stopped so a first init fails and login starts nothing, then a
 * new server lets a second init succeed and login open the login screen.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talvavia.dysdk.ShunbDySdk;
import com.talvavia.dysdk.Wait;
import com.talvavia.dysdk.entity.InitResult;
import com.talvavia.dysdk.host.SdkServer;
import com.talvavia.dysdk.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHelperInitTest {

    @Test
    public void sdkInitLetsLoginOpenOnlyAfterSuccess() {
        // The server runs only while the activity is built, and is stopped before the first init.
        SdkServer server = SdkServer.startForApp();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        server.stop();

        // The server is gone: init fails and login() stays closed.
        AppHelper.sdkInit();
        // Init runs asynchronously, so the test waits until it reports FAIL.
        Wait.until(() -> ShunbDySdk.getInstance().getInitResult().getStatus() == InitResult.Status.FAIL);
        AppHelper.login();
        Wait.until(() -> true);
        // After a failed init, login starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A new server lets the second init succeed.
        server = SdkServer.startForApp();
        AppHelper.sdkInit();
        Wait.until(() -> ShunbDySdk.getInstance().getInitResult().isSeccuss());
        AppHelper.login();
        Wait.until(() -> true);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        // The second server is stopped here, since the class has no teardown.
        server.stop();
    }
}
