package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's TwitterAuthToken (not served here): an OAuth 1 token and secret. */
public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }

    /** OAuth 1 tokens do not expire. */
    public boolean isExpired() {
        return false;
    }
}
