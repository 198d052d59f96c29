package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's LoginManager (not served here). logInWithReadPermissions starts
 * the sign-in screen (an intent with action ACTION, the app id in EXTRA_APP_ID) for REQUEST_CODE;
 * its answer comes back through the CallbackManager's onActivityResult: RESULT_OK with EXTRA_TOKEN
 * signs in, RESULT_CANCELED cancels, anything else fails.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION = "com.facebook.LOGIN";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_PERMISSIONS = "permissions";
    public static final String EXTRA_TOKEN = "access_token";

    private static LoginManager instance;

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks =
            new HashMap<CallbackManager, FacebookCallback<LoginResult>>();

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (!FacebookSdk.isInitialized()) {
            throw new FacebookException("The Facebook SDK has not been initialized");
        }
        Intent intent = new Intent(ACTION).putExtra(EXTRA_APP_ID, FacebookSdk.getApplicationId())
                .putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Called by CallbackManager with the activity results handed to it. */
    public boolean onActivityResult(CallbackManager callbackManager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (requestCode != REQUEST_CODE || callback == null) {
            return false;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && token != null) {
            // Unlike the SDK, the token is not stored as the current AccessToken.
            callback.onSuccess(new LoginResult(new AccessToken(token)));
        } else {
            callback.onError(new FacebookException("Sign-in failed"));
        }
        return true;
    }
}
