// Stand-in for the Adjust SDK's AdjustConfig (4.x): holds what the app starts Adjust with.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    private final Context context;
    private final String appToken;
    private final String environment;
    private final boolean allowSuppressLogLevel;
    private LogLevel logLevel;

    public AdjustConfig(Context context, String appToken, String environment, boolean allowSuppressLogLevel) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
        this.allowSuppressLogLevel = allowSuppressLogLevel;
    }

    /**
     * Only stores the level, unlike the Adjust SDK, where a production environment overrides it.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public Context getContext() {
        return context;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getEnvironment() {
        return environment;
    }

    public boolean isAllowSuppressLogLevel() {
        return allowSuppressLogLevel;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }
}
