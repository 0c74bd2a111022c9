/*
 * Starts AppActivity once and checks what startup leaves behind: MyUncaughtExceptionHandler as the
 * default handler, a hidden FloatView2, and AppHelper holding this activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dratatro.jyjz.R;
import com.talvavia.dysdk.ui.widget.FloatView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startOpensWithCrashHandlerAndHiddenFloatView() {
        // Android 14 refuses an unflagged registerReceiver from apps that target it.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        AppActivity activity;
        try {
            // setup runs the whole start sequence while the property is on, so any receiver
            // registered without an export flag fails here.
            activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        } finally {
            // Cleared in finally so the check cannot leak into other tests run in the same JVM.
            System.clearProperty("robolectric.validateReceiverExportFlags");
        }

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyUncaughtExceptionHandler);
        View floatView = activity.findViewById(R.id.demo_floatview);
        assertTrue(floatView instanceof FloatView2);
        assertEquals(View.GONE, floatView.getVisibility());
        // AppHelper keeps a static reference to the started activity, which its other helpers use.
        assertEquals(activity, AppHelper.getsActivity());
    }
}
