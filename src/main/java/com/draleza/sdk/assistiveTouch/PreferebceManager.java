/*
 * Keeps the floating button's x, y and side in the app-private preferences file
 * DraleZaAssistiveTouch. On first use, before anything is saved, the reads give 0, 0 and left.
 */
package com.draleza.sdk.assistiveTouch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 悬浮按钮位置偏好: the floating button's last position and side.
 */
public class PreferebceManager {
    private static final String NAME = "DraleZaAssistiveTouch";
    private final SharedPreferences preferences;

    public PreferebceManager(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public float getFloatX() {
        return preferences.getFloat("floatX", 0f);
    }

    public float getFloatY() {
        return preferences.getFloat("floatY", 0f);
    }

    public boolean isDisplayRight() {
        return preferences.getBoolean("displayRight", false);
    }

    public void setFloatPosition(float x, float y, boolean displayRight) {
        // apply() writes to disk in the background, but the new values are readable at once.
        preferences.edit().putFloat("floatX", x).putFloat("floatY", y).putBoolean("displayRight", displayRight).apply();
    }
}
