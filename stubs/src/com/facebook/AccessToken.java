// Stand-in for the Facebook SDK's AccessToken: a token string and user id; the current one is
// set by the stand-in LoginManager after a login.
package com.facebook;

public final class AccessToken {

    private static volatile AccessToken currentAccessToken;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** Stand-in tokens never expire. */
    public boolean isExpired() {
        return false;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Only stores it; the SDK also caches and broadcasts it.
        currentAccessToken = accessToken;
    }

    @Override
    public String toString() {
        return "AccessToken{userId=" + userId + "}";
    }
}
