/*
 * Forwards SDK actions to the Facebook AppEventsLogger created from the context given to the
 * constructor. Each method maps one action to a Facebook event name and, where it has details, a
 * Bundle of parameters. Values such as spent credits and content price are passed as the event's
 * value to sum. activateApp uses the static AppEventsLogger entry point with the Application
 * rather than this logger.
 */
package com.talvavia.dysdk.analytics;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.talvavia.dysdk.entity.PayParams;

import java.math.BigDecimal;
import java.util.Currency;

@SuppressWarnings("unused")
public final class FacebookTracker {

    private AppEventsLogger logger;

    /**
     * Private, so instances come through the Context constructor that creates the logger.
     */
    private FacebookTracker() {
    }

    public FacebookTracker(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        logger = AppEventsLogger.newLogger(context);
    }

    public void activateApp(Application app) {
        if (app == null) {
            throw new NullPointerException("app is null");
        }
        AppEventsLogger.activateApp(app);
    }

    public void logLogin() {
        logger.logEvent("login");
    }

    /**
     * Both registration variants send the same complete-registration event and differ only in the
     * method string, normal or oneKey.
     */
    private void logRegistration(String regWay) {
        Bundle params = new Bundle();
        params.putString("fb_registration_method", regWay);
        logger.logEvent("fb_mobile_complete_registration", params);
    }

    public void logNormalRegistration() {
        logRegistration("normal");
    }

    public void logOneKeyRegistration() {
        logRegistration("oneKey");
    }

    public void logPayment(PayParams.Currency currency, double amount) {
        Bundle params = new Bundle();
        params.putString("currency", currency.getValue());
        params.putDouble("fee", amount);
        logger.logEvent("order", params);
    }

    public void logPurchase(double amount, PayParams.Currency currency) {
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 instead of
        // its binary expansion. Currency.getInstance throws IllegalArgumentException when getValue
        // is not an ISO 4217 code.
        logger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency.getValue()), null);
    }

    public void logInvite() {
        logger.logEvent("invite");
    }

    public void logPassNum(int passNum) {
    }

    public void logShare() {
        logger.logEvent("share");
    }

    public void logTutorialCompletion(String content, String contentId, boolean success) {
        Bundle params = new Bundle();
        params.putString("fb_mobile_content_view", content);
        params.putString("fb_content_id", contentId);
        // The boolean is sent as an int, 1 for success and 0 otherwise.
        params.putInt("fb_success", success ? 1 : 0);
        logger.logEvent("fb_mobile_tutorial_completion", params);
    }

    public void logLevelAchieved(String level) {
        Bundle params = new Bundle();
        params.putString("fb_level", level);
        logger.logEvent("fb_mobile_level_achieved", params);
    }

    public void logSpendCredits(String content, String contentId, String contentType, double amount) {
        Bundle params = new Bundle();
        params.putString("fb_mobile_content_view", content);
        params.putString("fb_content_id", contentId);
        params.putString("fb_content_type", contentType);
        // The amount is passed as the event's value to sum, not as a Bundle entry.
        logger.logEvent("fb_mobile_spent_credits", amount, params);
    }

    public void logAchievementUnlocked(String description) {
        Bundle params = new Bundle();
        params.putString("fb_description", description);
        logger.logEvent("fb_mobile_achievement_unlocked", params);
    }

    public void logContentView(String contentType, String content, String contentId,
                               PayParams.Currency currency, double price) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_mobile_content_view", content);
        params.putString("fb_content_id", contentId);
        params.putString("fb_currency", currency.getValue());
        // Price is the value to sum, while the currency code is sent as fb_currency, so currency
        // must be non-null.
        logger.logEvent("fb_mobile_content_view", price, params);
    }

}
