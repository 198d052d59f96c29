package com.draleza.sdk.config;

/**
 * The SDK's settings: first from res/xml/draleza_sdk_config.xml, then from the server's
 * update_version answer. No getter returns null.
 */
public class Config {
    /**
     * Package-private, so ConfigManager fills them directly. Each starts empty until the XML or
     * the server sets it.
     */
    String server = "";
    String logAccessToken = "";
    String state = "";
    String sdkSessionID = "";
    String showUIState = "";
    String twitterKey = "";
    String twitterSecret = "";
    String ipURL = "";
    String facebookAppId = "";
    String googlePlayLicenseKey = "";

    public Config() {
    }

    public String getServer() {
        return server;
    }

    public String getLogAccessToken() {
        return logAccessToken;
    }

    public String getState() {
        return state;
    }

    /**
     * In the official state only forced (error) lines are written to the debug log files.
     */
    public boolean isOfficial() {
        // Exact, case-sensitive match. Any other state, including empty, is neither official nor
        // debug.
        return "OFFICAL".equals(state);
    }

    /**
     * In the debug state each debug log line gets its sequence number and time since the last.
     */
    public boolean isDeveloperDebug() {
        return "DEBUG".equals(state);
    }

    public String getSdkSessionID() {
        return sdkSessionID;
    }

    public void setSdkSessionID(String sdkSessionID) {
        this.sdkSessionID = sdkSessionID;
    }

    public String getShowUIState() {
        return showUIState;
    }

    public String getTwitterKey() {
        return twitterKey;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }

    public String getIPURL() {
        return ipURL;
    }

    public String getFacebookAppId() {
        return facebookAppId;
    }

    public String getGooglePlayLicenseKey() {
        return googlePlayLicenseKey;
    }
}
