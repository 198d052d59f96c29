/*
 * Returns a Twitter token and secret to the caller. It reuses the stored active session when its
 * token has not expired, and otherwise runs the authorize flow through the module's client.
 */
package com.draleza.sdk.modules.twitter;

import android.app.Activity;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.modules.BaseSubModule;
import com.draleza.sdk.result.internal.TwitterLoginResult;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterSModuleLogin extends BaseSubModule<TwitterModule> {

    @Override
    protected void init() {
        super.init();
    }

    public void login(Activity senderActivity, final Callback<TwitterLoginResult> callback) {
        TwitterSession tSession = TwitterCore.getInstance().getSessionManager().getActiveSession();

        // A missing session or an expired token both trigger authorize, and the result then
        // arrives later through the library callback.
        if ( tSession == null || tSession.getAuthToken().isExpired() ) {
            module.client.authorize(senderActivity, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> result) {
                    // Stored as active so the next login call takes the else branch without
                    // authorizing again.
                    TwitterCore.getInstance().getSessionManager().setActiveSession(result.data);
                    TwitterAuthToken authToken = result.data.getAuthToken();
                    callback.onSuccess(new TwitterLoginResult(true, 0, authToken.token, authToken.secret));
                }

                @Override
                public void failure(TwitterException exception) {
                    Log.e("Twitter Login", exception.getMessage());
                    // Failure is reported as code -7001 after the library message is logged.
                    callback.onError(-7001);
                }
            });
        } else {
            // Cached path: the callback runs synchronously, before login returns.
            TwitterAuthToken authToken = tSession.getAuthToken();
            callback.onSuccess(new TwitterLoginResult(true, 0, authToken.token, authToken.secret));
        }
    }
}
