package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric (not served here), as TwitterModule calls it: registers the given kits, so
 * TwitterCore.getInstance() returns the one passed last.
 */
public class Fabric {
    /**
     * Void here; Fabric's returns its instance.
     */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onRegistered(context);
        }
    }
}
