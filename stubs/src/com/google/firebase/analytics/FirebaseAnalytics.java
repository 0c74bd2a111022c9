// Stand-in for Firebase Analytics' FirebaseAnalytics: sends nothing; it keeps the name of every
// event it is given in EVENTS so a test can read them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    /** Names of all events logged in this process, oldest first. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /** params may be null. */
    public void logEvent(String name, Bundle params) {
        // Takes any name; Firebase drops invalid or reserved names.
        EVENTS.add(name);
    }

    public static final class Param {
        public static final String CURRENCY = "currency";
        public static final String PRICE = "price";
        public static final String LEVEL = "level";
        public static final String CONTENT_TYPE = "content_type";

        private Param() {
        }
    }

    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";

        private Event() {
        }
    }
}
