/*
 * Passes every broadcast it receives on to the listener given at construction, whatever the intent
 * carries. A null listener makes each broadcast a no-op, and the filter it is registered with
 * decides which broadcasts arrive.
 */
package com.norronia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells its listener when Google Play broadcasts that the purchases have changed. */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener != null) {
            mListener.receivedBroadcast();
        }
    }
}
