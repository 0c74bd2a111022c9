/*
 * Sends app events to the Adjust SDK. The tracker owns one AdjustConfigs, whose getters supply the
 * app token and a token for each event. initAdjust starts the SDK with that app token. Each track
 * method builds an AdjustEvent from one token and hands it to Adjust.trackEvent. Only trackOrder
 * and trackPurchase attach revenue; the other events are sent with their token alone.
 */
package com.talvavia.dysdk.analytics;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.talvavia.dysdk.entity.AdjustConfigs;
import com.talvavia.dysdk.entity.PayParams;
import com.talvavia.dysdk.utils.LogHelper;

public final class AdjustTracker {

    /**
     * Created with the tracker and never reassigned, so initAdjust and every event read their
     * tokens from this one instance.
     */
    private final AdjustConfigs config = new AdjustConfigs();

    /**
     * Private, so other classes cannot build a tracker without passing a Context.
     */
    @SuppressWarnings("unused")
    private AdjustTracker() {
    }

    /**
     * The context is only checked for null and is not kept; nothing is started here, and starting
     * the SDK is left to initAdjust.
     */
    public AdjustTracker(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
    }

    public void initAdjust(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        LogHelper.e(AdjustTracker.class.getSimpleName(), "AdjustAppToken " + config.getAppToken());
        // The environment is fixed to production, and the app token comes from the same config
        // that supplies the event tokens.
        AdjustConfig adjustConfig = new AdjustConfig(context, config.getAppToken(), "production", true);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        Adjust.onCreate(adjustConfig);
    }

    /**
     * Returns the live instance rather than a copy, so whatever callers do to it is seen by later
     * initAdjust and track calls.
     */
    public AdjustConfigs getConfig() {
        return config;
    }

    public void trackLogin() {
        AdjustEvent event = new AdjustEvent(config.getLoginId());
        Adjust.trackEvent(event);
    }

    /**
     * Shared by the normal and one-key variants; both send the event under the register token.
     */
    private void trackRegister(String regWay) {
        AdjustEvent event = new AdjustEvent(config.getRegisterId());
        Adjust.trackEvent(event);
    }

    public void trackNormalRegister() {
        this.trackRegister("normal");
    }

    public void trackOneKeyRegister() {
        this.trackRegister("oneKey");
    }

    public void trackPayment(PayParams.Currency currency, double amount) {
        AdjustEvent event = new AdjustEvent(config.getPayPreviousId());
        Adjust.trackEvent(event);
    }

    @SuppressWarnings("unused")
    public void trackPaymentStart(double amount, PayParams.Currency currency) {
    }

    /**
     * Attaches revenue with the currency code from currency.getValue(), so currency must not be
     * null; trackPurchase does the same under a different token.
     */
    public void trackOrder(double amount, PayParams.Currency currency) {
        AdjustEvent event = new AdjustEvent(config.getPayThirdPartyId());
        event.setRevenue(amount, currency.getValue());
        Adjust.trackEvent(event);
    }

    public void trackPurchase(double amount, PayParams.Currency currency) {
        AdjustEvent event = new AdjustEvent(config.getPayGoogleId());
        event.setRevenue(amount, currency.getValue());
        Adjust.trackEvent(event);
    }

    public void trackInvite() {
        AdjustEvent event = new AdjustEvent(config.getInvitesId());
        Adjust.trackEvent(event);
    }

    public void trackShare() {
    }

    @SuppressWarnings("unused")
    public void trackPassNum(int passNum) {
        AdjustEvent event = new AdjustEvent(config.getPassNumId());
        Adjust.trackEvent(event);
    }

    public void trackTutorialCompletion() {
        AdjustEvent event = new AdjustEvent(config.getTutorialId());
        Adjust.trackEvent(event);
    }

    public void trackLevelAchieved(String level) {
        AdjustEvent event = new AdjustEvent(config.getLevelUpId());
        Adjust.trackEvent(event);
    }

    @SuppressWarnings("unused")
    public void trackSpendCredits(String content, String contentId, String contentType, double amount) {
    }

    @SuppressWarnings("unused")
    public void trackAchievement(String description) {
    }

    @SuppressWarnings("unused")
    public void trackSelectContent(String contentType, String content, String contentId,
                                   PayParams.Currency currency, double price) {
    }

}
