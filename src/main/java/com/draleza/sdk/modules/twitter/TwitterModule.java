/*
 * Wraps the Twitter SDK. init sets up Fabric and an auth client from the configured key and
 * secret, and forwards activity results to that client through CallbackManager. Login and logout
 * check the inited flag, so when either key is empty, logout does nothing and login returns an
 * error callback. Login delegates the session work to TwitterSModuleLogin, which reads client.
 */
package com.draleza.sdk.modules.twitter;

import android.app.Activity;
import android.content.Intent;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.result.internal.ApplicationOnActivityResult;
import com.draleza.sdk.result.internal.TwitterLoginResult;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import io.fabric.sdk.android.Fabric;

public class TwitterModule extends BaseModule {

    public static TwitterModule getInstance() {
        return ModuleManager.getInstance(TwitterModule.class);
    }

    /**
     * Null until init succeeds; TwitterSModuleLogin reads it to authorize.
     */
    public TwitterAuthClient client;
    TwitterSModuleLogin login = new TwitterSModuleLogin();

    boolean inited = false;

    @Override
    public void init() {
        String consumerKey = ConfigManager.getInstance().getConfig().getTwitterKey();
        String consumerSecret = ConfigManager.getInstance().getConfig().getTwitterSecret();

        // Key and secret must both be non-empty; otherwise nothing is set up and inited stays
        // false.
        if ( !consumerKey.isEmpty() && !consumerSecret.isEmpty() ) {
            Fabric.with(getActivity(), new TwitterCore(new TwitterAuthConfig(consumerKey, consumerSecret)));
            client = new TwitterAuthClient();
            inited = true;

            // Registered only after client exists, so results forwarded through this callback
            // never reach a null client.
            CallbackManager.getInstance().register(ApplicationOnActivityResult.class, new Callback<ApplicationOnActivityResult>() {
                @Override
                public void onSuccess(ApplicationOnActivityResult o) {
                    onActivityResult(o.getRequestCode(), o.getResultCode(), o.getData());
                }

                @Override
                public void onCancel() { }

                @Override
                public void onError(int code) { }
            });
        }
    }

    void onActivityResult( int requestCode, int resultCode, Intent data ) {
        client.onActivityResult(requestCode, resultCode, data);
    }

    public void login(Activity senderActivity, Callback<TwitterLoginResult> callback) {
        if ( !inited ) {
            // Error code -7002 is sent when init did not set up the client.
            callback.onError(-7002);
            return;
        }

        login.init(this);
        login.login(senderActivity, callback);
    }

    public void logout() {
        if ( inited ) {
            TwitterCore.getInstance().logOut();
            TwitterCore.getInstance().getSessionManager().clearActiveSession();
        }
    }
}
