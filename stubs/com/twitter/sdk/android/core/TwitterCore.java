package com.twitter.sdk.android.core;

import android.content.Context;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for Twitter Kit's TwitterCore (not served here): the app's key and secret and the
 * signed-in session, in memory.
 */
public class TwitterCore extends Kit {
    private static TwitterCore instance;

    private final TwitterAuthConfig authConfig;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<TwitterSession>();

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    /** The instance registered by Fabric.with. */
    public static TwitterCore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Fabric before using TwitterCore");
        }
        return instance;
    }

    @Override
    protected void onRegistered(Context context) {
        instance = this;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }

    public void logOut() {
        sessionManager.clearActiveSession();
    }
}
