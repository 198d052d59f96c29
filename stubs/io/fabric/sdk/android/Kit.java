package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric's Kit (not served here): a part registered through Fabric.with. */
public abstract class Kit {
    protected abstract void onRegistered(Context context);
}
