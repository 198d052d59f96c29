/*
 * Unity host activity wired to the SDK: it hands every activity result to DraleZaSDK, and when the
 * persisted SZ_WEBACTIVITY_ACTIVE flag is 1 it resumes the Unity player right after the base
 * pause, so the player keeps running while this activity is paused.
 */
package com.draleza.sdk.test;

import android.content.Intent;
import android.util.Log;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.core.persistent.PersistentManager;
import com.unity3d.player.UnityPlayerActivity;

/**
 * 适用Unity
 */

public class TestActivity extends UnityPlayerActivity {

    @Override
    protected void onPause() {
        super.onPause();
        if (PersistentManager.getInstance().getInt(PersistentManager.SZ_WEBACTIVITY_ACTIVE) == 1) {
            mUnityPlayer.resume();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TestActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        DraleZaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
