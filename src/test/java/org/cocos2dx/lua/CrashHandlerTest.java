/*
 * Checks that the uncaught-exception handler AppActivity installs sends the crash, including its
 * cause, to the engine's traceback call. It also checks that the same exception still reaches the
 * handler that was set before it.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void uncaughtExceptionReachesEngineAndPreviousHandler() {
        Throwable[] previous = new Throwable[1];
        // The recording handler must be in place before setup, so that the activity's handler
        // finds it as the previous one.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> previous[0] = ex);
        Robolectric.buildActivity(AppActivity.class).setup();

        RuntimeException crash = new RuntimeException("boom", new IllegalStateException("root"));
        // Calls whichever default handler is installed now, which is the activity's rather than
        // the recorder.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        String call = CocosEngine.CALLS.get(CocosEngine.CALLS.size() - 1);
        // The last recorded engine call must start with the traceback call and the exception's
        // toString, and must also contain the cause's toString.
        assertTrue(call, call.startsWith("nativeSetTraceback 1 java.lang.RuntimeException: boom"));
        assertTrue(call.contains("java.lang.IllegalStateException: root"));
        assertSame(crash, previous[0]);
    }
}
