/*
 * Passes every activity result, unchanged, to the DraleZaSDK singleton after the platform's own
 * handling.
 */
package com.draleza.sdk.activity.internal;

import android.app.Activity;
import android.content.Intent;

import com.draleza.sdk.DraleZaSDK;

/**
 * DraleZa SDK的Activity，将onActivityResult转发给SDK。
 */
public class DraleZaActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DraleZaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
