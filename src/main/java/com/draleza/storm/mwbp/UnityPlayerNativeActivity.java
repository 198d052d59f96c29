package com.draleza.storm.mwbp;

import android.os.Bundle;
import android.view.Window;

/**
 * Unity's activity template in its plainest form: Unity's own activity (a Unity player view that
 * pauses, resumes and quits with the activity), full screen without a title, the player focused.
 */
public class UnityPlayerNativeActivity extends com.unity3d.player.UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate sets the content view, because window features cannot be
        // requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mUnityPlayer.requestFocus();
    }
}
