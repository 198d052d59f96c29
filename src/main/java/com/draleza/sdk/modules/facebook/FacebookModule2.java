package com.draleza.sdk.modules.facebook;

import android.app.Activity;
import android.content.Intent;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.result.internal.FBLoginResult;

/**
 * All the members here are empty, so every call is a no-op.
 */
public class FacebookModule2 extends BaseModule {

    public static FacebookModule2 getInstance() {
        return ModuleManager.getInstance(com.draleza.sdk.modules.facebook.FacebookModule2.class);
    }

    public void init() {
    }

    /**
     * The callback is never invoked, so a caller waiting on it never gets a result.
     */
    public void login(final Activity senderActivity, final Callback<FBLoginResult> callback) {
    }

    public void logout() {

    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
