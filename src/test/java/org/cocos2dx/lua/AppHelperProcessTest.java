/*
 * Runs AppHelper's process and UI helpers one after another on a single AppActivity, reading each
 * started intent from its ShadowActivity queue. Finishing the activity and killing the process
 * come last, since the steps before them need a live activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class AppHelperProcessTest {

    @Test
    public void processAndUiJobs() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        ShadowActivity started = shadowOf(activity);

        // restartPackage reports true and relaunches AppActivity with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue(AppHelper.restartPackage());
        Intent restart = started.getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        assertTrue(AppHelper.gotoURL("example.com/news"));
        assertEquals("http://example.com/news", started.getNextStartedActivity().getDataString());

        // The path is opened as a file URI with the given MIME type.
        AppHelper.openArchiveFile("/sdcard/save.zip", "application/zip");
        Intent archive = started.getNextStartedActivity();
        assertEquals("file:///sdcard/save.zip", archive.getDataString());
        assertEquals("application/zip", archive.getType());

        assertEquals("", AppHelper.collectLogCat()); // no logcat on this host

        // The dialog is posted to the main looper, so the looper must run before it shows and
        // again before it hides.
        AppHelper.showProgress("Update", "Downloading", true, false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        AppHelper.hideProgress();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());

        // A value below the valid range is stored as -1, while 0.4 is kept as given.
        AppHelper.setWindowBrightness(-3f);
        assertEquals(-1f, activity.getWindow().getAttributes().screenBrightness, 0f);
        AppHelper.setWindowBrightness(0.4f);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0f);

        AppHelper.getPhoneId();
        // getPhoneId answers through a Lua call that carries the device serial.
        assertTrue(CocosEngine.CALLS.contains("getPhoneId " + Build.SERIAL));

        AppHelper.finishActivity();
        assertTrue(activity.isFinishing());
        // ShadowProcess only records the kill, so the test JVM survives to check it.
        AppHelper.terminateProcess();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
