package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit's TwitterAuthClient (not served here). authorize() starts the sign-in
 * screen (an intent with action ACTION and the app's key in EXTRA_CONSUMER_KEY) for REQUEST_CODE;
 * its answer comes back through onActivityResult: RESULT_OK with EXTRA_TOKEN and
 * EXTRA_TOKEN_SECRET signs in, anything else fails.
 */
public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;
    public static final String ACTION = "com.twitter.sdk.android.AUTHORIZE";
    public static final String EXTRA_CONSUMER_KEY = "ck";
    public static final String EXTRA_TOKEN = "tk";
    public static final String EXTRA_TOKEN_SECRET = "ts";

    private final String consumerKey;
    private Callback<TwitterSession> callback;

    public TwitterAuthClient() {
        consumerKey = TwitterCore.getInstance().getAuthConfig().getConsumerKey();
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        Intent intent = new Intent(ACTION).putExtra(EXTRA_CONSUMER_KEY, consumerKey);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            this.callback = null;
            callback.failure(new TwitterException("No sign-in screen"));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Callback<TwitterSession> cb = callback;
        callback = null;
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        String secret = data == null ? null : data.getStringExtra(EXTRA_TOKEN_SECRET);
        if (resultCode == Activity.RESULT_OK && token != null && secret != null) {
            // Unlike Twitter Kit, the session is not saved as TwitterCore's active session.
            cb.success(new Result<TwitterSession>(new TwitterSession(new TwitterAuthToken(token, secret))));
        } else {
            cb.failure(new TwitterException("Authorize failed or canceled"));
        }
    }
}
