package com.talvavia.dysdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Runs the main looper until a condition holds, for replies that arrive from the server's thread.
 */
public final class Wait {

    public static void until(BooleanSupplier condition) {
        // The limit is 30 seconds, checked before each idle.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // This runs what the server's thread has posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle runs work posted together with the final result. When the condition is
        // true from the start, only this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
