/*
 * Logs SDK actions to Firebase Analytics through the instance obtained in the constructor. Each
 * method turns one action into an event name and, when there are details, a Bundle. Some use
 * Firebase's predefined parameter and event constants, others use plain keys such as content and
 * contentId. Login, invite and share pass null params, so those events carry no parameters.
 */
package com.talvavia.dysdk.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.talvavia.dysdk.entity.PayParams;

public final class FirebaseTracker {

    /**
     * Set only by the public constructor from FirebaseAnalytics.getInstance, which returns the
     * app-wide instance for the context.
     */
    private FirebaseAnalytics analytics;

    /**
     * Private, so other classes can only build a tracker through the Context constructor, which
     * fills the analytics field.
     */
    private FirebaseTracker() {
    }

    public FirebaseTracker(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        analytics = FirebaseAnalytics.getInstance(context);
    }

    public void logLogin() {
        analytics.logEvent("login", null);
    }

    /**
     * Sends a custom Register event whose regWay parameter tells the normal and one-key variants
     * apart.
     */
    private void logRegistration(String regWay) {
        Bundle params = new Bundle();
        params.putString("regWay", regWay);
        analytics.logEvent("Register", params);
    }

    public void logNormalRegistration() {
        this.logRegistration("normal");
    }

    public void logOneKeyRegistration() {
        this.logRegistration("oneKey");
    }

    /**
     * Uses the same currency and price parameters as logPurchase; only the event name differs,
     * add_payment_info here and ecommerce_purchase there.
     */
    public void logPayment(PayParams.Currency currency, double amount) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency.getValue());
        params.putDouble(FirebaseAnalytics.Param.PRICE, amount);
        analytics.logEvent("add_payment_info", params);
    }

    public void logPurchase(double amount, PayParams.Currency currency) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency.getValue());
        params.putDouble(FirebaseAnalytics.Param.PRICE, amount);
        analytics.logEvent("ecommerce_purchase", params);
    }

    public void logInvite() {
        analytics.logEvent("invite", null);
    }

    public void logShare() {
        analytics.logEvent("share", null);
    }

    public void logPassNum(int passNum) {
    }

    public void logTutorialCompletion(String content, String contentId, boolean success) {
        Bundle params = new Bundle();
        params.putString("content", content);
        params.putString("contentId", contentId);
        // Firebase receives the boolean as 1 for success and 0 otherwise.
        params.putInt("success", success ? 1 : 0);
        analytics.logEvent("tutorial_complete", params);
    }

    public void logLevelAchieved(String level) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.LEVEL, level);
        analytics.logEvent("level_up", params);
    }

    public void logSpendCredits(String content, String contentId, String contentType, double amount) {
        Bundle params = new Bundle();
        params.putString("content", content);
        params.putString("contentId", contentId);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        // The amount goes under the plain key num rather than a Firebase parameter constant.
        params.putDouble("num", amount);
        analytics.logEvent("spend_virtual_currency", params);
    }

    public void logAchievementUnlocked(String description) {
        Bundle params = new Bundle();
        params.putString("description", description);
        analytics.logEvent("unlock_achievement", params);
    }

    public void logContentView(String contentType, String content, String contentId,
                               PayParams.Currency currency, double price) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        params.putString("content", content);
        params.putString("contentId", contentId);
        params.putString(FirebaseAnalytics.Param.CURRENCY, currency.getValue());
        params.putDouble(FirebaseAnalytics.Param.PRICE, price);
        // Reported as the predefined select-content event with currency.getValue() as the
        // currency, so currency must not be null.
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
    }

}
