/*
 * Holds a set of string identifiers plus an app token in one mutable object whose setters each
 * return the same instance, so a caller can fill it in a single chained expression. Values are
 * read back through getters, copied wholesale from another instance with copyFrom, or printed with
 * toString. Nothing is validated, so any field may hold null or an empty string.
 */
package com.talvavia.dysdk.entity;

public class AdjustConfigs {
    private String loginId;// 登录Id
    private String registerId;// 注册Id
    private String payPreviousId;
    private String payThirdPartyId;
    private String payGoogleId;
    private String tutorialId;
    private String invitesId;
    private String levelUpId;
    private String passNumId;
    /**
     * The only field with a non-null default: until setAppToken or copyFrom changes it,
     * getAppToken returns an empty string while every other getter on a new object returns null.
     */
    private String appToken = "";

    public AdjustConfigs() {}

    public String getAppToken() {
        return appToken;
    }

    /**
     * Stores the value as given, null included, and returns this so calls can be chained, as every
     * setter in this class does.
     */
    public AdjustConfigs setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    public String getLoginId() {
        return loginId;
    }

    public AdjustConfigs setLoginId(String loginId) {
        this.loginId = loginId;
        return this;
    }

    public String getRegisterId() {
        return this.registerId;
    }

    public AdjustConfigs setRegisterId(String registerId) {
        this.registerId = registerId;
        return this;
    }

    public String getPayPreviousId() {
        return this.payPreviousId;
    }

    public AdjustConfigs setPayPreviousId(String payPreviousId) {
        this.payPreviousId = payPreviousId;
        return this;
    }

    public String getPayThirdPartyId() {
        return this.payThirdPartyId;
    }

    public AdjustConfigs setPayThirdPartyId(String payThirdPartyId) {
        this.payThirdPartyId = payThirdPartyId;
        return this;
    }

    public String getPayGoogleId() {
        return this.payGoogleId;
    }

    public AdjustConfigs setPayGoogleId(String payGoogleId) {
        this.payGoogleId = payGoogleId;
        return this;
    }

    public String getTutorialId() {
        return this.tutorialId;
    }

    public AdjustConfigs setTutorialId(String tutorialId) {
        this.tutorialId = tutorialId;
        return this;
    }

    public String getInvitesId() {
        return this.invitesId;
    }

    public AdjustConfigs setInvitesId(String invitesId) {
        this.invitesId = invitesId;
        return this;
    }

    public String getLevelUpId() {
        return this.levelUpId;
    }

    public AdjustConfigs setLevelUpId(String levelUpId) {
        this.levelUpId = levelUpId;
        return this;
    }

    public String getPassNumId() {
        return this.passNumId;
    }

    public AdjustConfigs setPassNumId(String passNumId) {
        this.passNumId = passNumId;
        return this;
    }


    /**
     * Overwrites all ten fields with the other instance's values, nulls included, and returns
     * this. A null argument leaves this object unchanged rather than clearing it.
     */
    public AdjustConfigs copyFrom(AdjustConfigs other) {
        if (other != null) {
            this.loginId = other.getLoginId();
            this.registerId = other.getRegisterId();
            this.payPreviousId = other.getPayPreviousId();
            this.payThirdPartyId = other.getPayThirdPartyId();
            this.payGoogleId = other.getPayGoogleId();
            this.tutorialId = other.getTutorialId();
            this.invitesId = other.getInvitesId();
            this.levelUpId = other.getLevelUpId();
            this.passNumId = other.getPassNumId();
            this.appToken = other.getAppToken();
        }
        return this;
    }

    @Override
    public String toString() {
        // Prints each field in declaration order with its value in single quotes; a null field
        // shows as the text null, e.g. loginId='null'.
        return "AdjustConfigs{" +
                "loginId='" + loginId + '\'' +
                ", registerId='" + registerId + '\'' +
                ", payPreviousId='" + payPreviousId + '\'' +
                ", payThirdPartyId='" + payThirdPartyId + '\'' +
                ", payGoogleId='" + payGoogleId + '\'' +
                ", tutorialId='" + tutorialId + '\'' +
                ", invitesId='" + invitesId + '\'' +
                ", levelUpId='" + levelUpId + '\'' +
                ", passNumId='" + passNumId + '\'' +
                ", appToken='" + appToken + '\'' +
                '}';
    }
}
