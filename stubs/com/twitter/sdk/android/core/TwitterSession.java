package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's TwitterSession (not served here): a signed-in user's token. */
public class TwitterSession {
    private final TwitterAuthToken authToken;

    public TwitterSession(TwitterAuthToken authToken) {
        this.authToken = authToken;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }
}
