// Stand-in for the Adjust SDK's Adjust (4.x): sends nothing; it keeps the config it was started
// with (config), every tracked event (EVENTS) and whether an activity is resumed (resumed).
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Adjust {

    /** The config of the last onCreate, or null before it. */
    public static volatile AdjustConfig config;

    /** Every event passed to trackEvent in this process, oldest first. */
    public static final List<AdjustEvent> EVENTS = Collections.synchronizedList(new ArrayList<AdjustEvent>());

    /** True between onResume and onPause. */
    public static volatile boolean resumed;

    private Adjust() {
    }

    /**
     * Keeps even a null or invalid config, which real Adjust rejects.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        EVENTS.add(event);
    }

    public static void onResume() {
        resumed = true;
    }

    public static void onPause() {
        resumed = false;
    }
}
