// Stand-in for the Facebook SDK's appevents.AppEventsLogger: sends nothing; it keeps the name of
// every event it is given in EVENTS so a test can read them.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {

    /** Names of all events logged in this process, oldest first; logPurchase adds "fb_mobile_purchase". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    /** Set once activateApp has been called. */
    public static volatile boolean activated;

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        // Logs no event, unlike the SDK's activateApp.
        activated = true;
    }

    public void logEvent(String eventName) {
        EVENTS.add(eventName);
    }

    public void logEvent(String eventName, Bundle parameters) {
        EVENTS.add(eventName);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        EVENTS.add(eventName);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        EVENTS.add("fb_mobile_purchase");
    }
}
