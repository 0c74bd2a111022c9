package com.talvavia.dysdk.entity;

/**
 * The game's ids sent to sdk/sdkinit.
 */
public class InitParams {
    private String cpId;
    private String appId;

    public InitParams() {
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * "" when both ids are set, else a message naming the blank one.
     */
    public String checkValidity() {
        // The ids are checked in order, so with both blank only the cpId message is returned.
        // Whitespace-only counts as blank.
        if (cpId == null || cpId.trim().isEmpty()) {
            return "cpId is empty";
        }
        if (appId == null || appId.trim().isEmpty()) {
            return "appId is empty";
        }
        return "";
    }

    @Override
    public String toString() {
        return "{" +
                "cpId='" + cpId + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
