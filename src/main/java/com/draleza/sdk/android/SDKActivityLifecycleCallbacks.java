/*
 * Watches the lifecycle of all the app's activities but reacts only to the one set as the game's
 * main activity. Its resume and pause become foreground and background events for the
 * BackgroundManager singleton.
 */
package com.draleza.sdk.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.draleza.sdk.background.BackgroundManager;

/**
 * Tells BackgroundManager when the game's main activity goes to the background and comes back.
 */
public class SDKActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Compared by reference. It stays null until setGameMainActivity is called, so until then no
     * callback matches.
     */
    static Activity gameMainActivity;

    public static void setGameMainActivity(Activity activity) {
        gameMainActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Other activities, such as the SDK's own, are ignored. When one covers the game, the game
        // activity's own pause still counts as going to the background.
        if (activity == gameMainActivity) {
            BackgroundManager.getInstance().gameEnterForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == gameMainActivity) {
            BackgroundManager.getInstance().gameEnterBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
