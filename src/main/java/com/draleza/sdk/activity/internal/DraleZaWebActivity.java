/*
 * Cordova activity that passes every activity result to Cordova's own handling first and then to
 * the DraleZaSDK singleton.
 */
package com.draleza.sdk.activity.internal;

import android.content.Intent;

import com.draleza.sdk.DraleZaSDK;

import org.apache.cordova.CordovaActivity;

/**
 * DraleZa SDK的Web Activity，将onActivityResult转发给SDK。
 * 
 */
public class DraleZaWebActivity extends CordovaActivity {

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs after super, so Cordova has handled the result before the SDK sees it.
        DraleZaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
