package com.draleza.sdk.config;

import java.io.Serializable;

/**
 * The server's settings as saved in sdkconfig.dat, read back when the server cannot be reached.
 */
public class UpdateVersionConfig implements Serializable {
    /**
     * A fixed UID keeps saved files readable. Renaming or retyping a field stops old sdkconfig.dat
     * files from loading.
     */
    private static final long serialVersionUID = 1L;

    public String apiServer;
    public String state;
    public String logAccessToken;
    public String facebookAppId;
    public String consumerKey;
    public String consumerSecret;

    /**
     * consumerSecret is left out of the description.
     */
    public String description() {
        return "apiServer: " + apiServer + ", state: " + state + ", logAccessToken: " + logAccessToken
                + ", facebookAppId: " + facebookAppId + ", consumerKey: " + consumerKey;
    }
}
