package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player view (the host engine is not rebuilt here). It keeps the activity
 * that created it and prints and keeps every message sent to the game's scripts.
 */
public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    /** Every UnitySendMessage as {gameObject, method, message}, oldest first. */
    public static final List<String[]> messages = new ArrayList<String[]>();

    public boolean paused;

    public UnityPlayer(Context context) {
        super(context);
        currentActivity = (Activity) context;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
        messages.add(new String[]{gameObject, method, message});
    }

    public void pause() {
        paused = true;
        Log.i("Unity", "UnityPlayer.pause");
    }

    public void resume() {
        paused = false;
        Log.i("Unity", "UnityPlayer.resume");
    }

    public void quit() {
        // Only logs; Unity's quit shuts the player down.
        Log.i("Unity", "UnityPlayer.quit");
    }
}
