/*
 * Wraps Facebook login for the SDK. init does work only when the config holds a non-empty app id:
 * it sets up the Facebook SDK, creates a Facebook callback manager, and subscribes to
 * ApplicationOnActivityResult so that activity results are forwarded into that manager. login then
 * registers a handler that turns the Facebook outcome into an FBLoginResult with the access token,
 * a cancel, or error -7001, and starts the login screen. Before a successful init, login reports
 * -7002 at once.
 */
package com.draleza.sdk.modules.facebook;

import android.app.Activity;
import android.content.Intent;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.result.internal.ApplicationOnActivityResult;
import com.draleza.sdk.result.internal.FBLoginResult;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook sign-in, set up from the FacebookAppId of the server's settings; the sign-in screen's
 * answer comes back through ApplicationOnActivityResult.
 */
public class FacebookModule2 extends BaseModule {

    public static FacebookModule2 getInstance() {
        return ModuleManager.getInstance(FacebookModule2.class);
    }

    /**
     * Created in init; both login and onActivityResult pass it to the Facebook SDK.
     */
    com.facebook.CallbackManager callbackManager;

    boolean inited = false;

    @Override
    public void init() {
        String appId = ConfigManager.getInstance().getConfig().getFacebookAppId();

        // An empty app id leaves inited false, so later login calls report -7002.
        if ( !appId.isEmpty() ) {
            FacebookSdk.setApplicationId(appId);
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            callbackManager = com.facebook.CallbackManager.Factory.create();
            inited = true;

            // Subscribed only after callbackManager exists, so forwarded results always have a
            // manager to reach.
            CallbackManager.getInstance().register(ApplicationOnActivityResult.class, new Callback<ApplicationOnActivityResult>() {
                @Override
                public void onSuccess(ApplicationOnActivityResult o) {
                    onActivityResult(o.getRequestCode(), o.getResultCode(), o.getData());
                }
            });
        }
    }

    public void login(final Activity senderActivity, final Callback<FBLoginResult> callback) {
        if ( !inited ) {
            callback.onError(-7002);
            return;
        }

        // The handler is registered before login starts, so the result forwarded through
        // onActivityResult has somewhere to go.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                callback.onSuccess(new FBLoginResult(true, 0, result.getAccessToken().getToken()));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("Facebook Login", error.getMessage());
                callback.onError(-7001);
            }
        });
        // Asks only for the public profile permission; the answer arrives later through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(senderActivity, Arrays.asList("public_profile"));
    }

    public void logout() {

    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
