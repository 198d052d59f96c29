/*
 * Wraps the bound billing service. startSetup binds the service, and the connection callback sets
 * mService, which checkSetup requires before any later call. Only one async operation runs at a
 * time: startAsync records its name under the object lock, and endAsync clears it. Inventory
 * queries and consumes run on a fresh thread and hand their end and their listener call to the
 * main looper through endAsyncOnMain. A purchase stays marked from launchPurchaseFlow until
 * handleActivityResult or a failed launch ends it. dispose refuses while an operation is marked,
 * then unbinds.
 */
package com.norronia.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * In-app billing (API version 3, item type "inapp") over Google Play's IInAppBillingService:
 * setup, owned purchases, the purchase flow and consumption. The public key is kept as given;
 * purchases are not verified against it. Listeners of the async operations run on the main thread.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    /**
     * Negative codes belong to this helper and never clash with the service's response codes,
     * which start at 0; getResponseDesc relies on that split.
     */
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_USER_CANCELLED = -1003;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;

    static final String TAG = "IabHelper";
    static final int API_VERSION = 3;
    static final String ITEM_TYPE_INAPP = "inapp";
    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String BUY_INTENT = "BUY_INTENT";
    static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    /**
     * Indexed by the service's response code, so RESPONSES[7] is the text for code 7.
     */
    private static final String[] RESPONSES = {"OK", "User canceled", "Service unavailable",
            "Billing unavailable", "Item unavailable", "Developer error", "Error",
            "Item already owned", "Item not owned"};

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Context mContext;
    private final String mSignatureBase64;
    /**
     * endAsyncOnMain posts through this handler, so results found on background threads reach
     * listeners on the main looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mDebugLog = false;
    /**
     * Set once, by dispose. onServiceConnected, checkSetup and endAsyncOnMain all check it, so a
     * binding or result that arrives late is dropped.
     */
    private boolean mDisposed = false;
    /**
     * Null until onServiceConnected and again after a disconnect or dispose; while it is null,
     * checkSetup throws.
     */
    private IInAppBillingService mService;
    /**
     * Non-null from startSetup until the bind fails or dispose runs; while it is set, startSetup
     * cannot run a second time.
     */
    private ServiceConnection mServiceConn;
    /**
     * The name of the marked async operation, or null. startAsync, endAsync and dispose only touch
     * it while holding the object lock.
     */
    private String mAsyncOperation;
    /**
     * handleActivityResult acts only on this code, and only while mPurchaseListener is set;
     * clearing the listener makes any repeat result return false.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        // Binding and unbinding both go through this application context, whatever context the
        // caller passed.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /** Binds Google Play's billing service; the listener hears whether in-app billing works. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        // Because a failed bind resets mServiceConn to null, startSetup can be called again after
        // a failure, but not after a successful bind.
        if (mDisposed || mServiceConn != null) {
            throw new IllegalStateException("IabHelper is disposed or already set up.");
        }
        logDebug("Starting in-app billing setup.");
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                logDebug("Billing service disconnected.");
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // A connection that arrives after dispose neither sets mService nor calls the
                // listener.
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                if (mService == null) {
                    // Code 3 is the service's "Billing unavailable" code in RESPONSES.
                    result = new IabResult(3, "No billing service behind the binding.");
                } else {
                    try {
                        // 0 means v3 "inapp" billing is supported. Any other code goes to the
                        // listener unchanged, while mService stays set.
                        int response = mService.isBillingSupported(API_VERSION,
                                mContext.getPackageName(), ITEM_TYPE_INAPP);
                        result = new IabResult(response, response == 0
                                ? "Setup successful." : "Error checking for billing v3 support.");
                    } catch (RemoteException e) {
                        result = new IabResult(IABHELPER_REMOTE_EXCEPTION,
                                "RemoteException while setting up in-app billing.");
                    }
                }
                logDebug("Setup finished: " + result);
                if (listener != null) listener.onIabSetupFinished(result);
            }
        };
        // setPackage makes the bind intent explicit, which bindService requires for services on
        // current Android.
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending");
        boolean bound;
        try {
            // A false return means nothing matched the intent, and a SecurityException means
            // binding was refused. Both cases end in the same "unavailable" result below.
            bound = mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            mServiceConn = null;
            Log.e(TAG, "Billing service unavailable on device.");
            if (listener != null) {
                // On this path the listener runs synchronously inside startSetup, on the caller's
                // thread, before startSetup returns.
                listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
            }
        }
    }

    /** Unbinds the billing service; the helper cannot be used afterwards. */
    public void dispose() throws IabAsyncInProgressException {
        // Taken with the same lock that startAsync and endAsync use, so the in-progress check sees
        // their latest marker.
        synchronized (this) {
            if (mAsyncOperation != null) {
                throw new IabAsyncInProgressException("Can't dispose because an async operation ("
                        + mAsyncOperation + ") is in progress.");
            }
            mDisposed = true;
        }
        logDebug("Disposing.");
        if (mServiceConn != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered; it is logged so dispose still finishes clearing its state.
                mContext.unbindService(mServiceConn);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Billing service was not bound: " + e.getMessage());
            }
        }
        mServiceConn = null;
        mService = null;
        // With the listener gone, a purchase result arriving after dispose makes
        // handleActivityResult return false.
        mPurchaseListener = null;
    }

    /** Lists the owned in-app items on a background thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        // checkSetup comes before startAsync, so a helper that is not ready throws
        // IllegalStateException without leaving an operation marked.
        checkSetup();
        startAsync("refresh inventory");
        // getPurchases is a blocking remote call, so it runs off the caller's thread. inv goes to
        // the listener even on failure, holding whatever pages were read before the error.
        new Thread(() -> {
            Inventory inv = new Inventory();
            IabResult result = queryPurchases(inv);
            endAsyncOnMain(() -> {
                if (listener != null) listener.onQueryInventoryFinished(result, inv);
            });
        }, "IabHelper-inventory").start();
    }

    private IabResult queryPurchases(Inventory inv) {
        String continueToken = null;
        try {
            // Pages through the owned items. Each call after the first passes the continuation
            // token of the previous page; a null or empty token ends the loop. For example, a
            // first page returning token "t" leads to a second call with "t".
            do {
                logDebug("Calling getPurchases with continuation token: " + continueToken);
                Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(),
                        ITEM_TYPE_INAPP, continueToken);
                int response = getResponseCode(owned);
                if (response != 0) {
                    // Any non-zero code ends the query at once. Purchases from earlier pages stay
                    // in inv.
                    return new IabResult(response, "Error refreshing inventory (querying owned items).");
                }
                ArrayList<String> data = owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST);
                if (data == null) {
                    return new IabResult(IABHELPER_BAD_RESPONSE, "getPurchases() returned no purchase data.");
                }
                for (String json : data) {
                    // Malformed JSON throws JSONException, which stops the whole query and is
                    // reported as IABHELPER_BAD_RESPONSE. Inventory is keyed by SKU, so a repeated
                    // SKU replaces the earlier purchase.
                    inv.addPurchase(new Purchase(json));
                }
                continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            } while (continueToken != null && continueToken.length() > 0);
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        return new IabResult(0, "Inventory refresh successful.");
    }

    /**
     * Asks Google Play for the buy intent of sku and starts its purchase screen; the answer comes
     * back through the activity's onActivityResult, to be passed to handleActivityResult.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
        checkSetup();
        // After a successful launch the operation stays marked until handleActivityResult, so no
        // query or consume can start while the purchase screen is open.
        startAsync("launchPurchaseFlow");
        IabResult failure;
        try {
            logDebug("Constructing buy intent for " + sku);
            Bundle buy = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
                    ITEM_TYPE_INAPP, extraData);
            int response = getResponseCode(buy);
            // For a null bundle, getResponseCode gives 0 and pendingIntent is null, which ends in
            // IABHELPER_BAD_RESPONSE below.
            PendingIntent pendingIntent = buy == null ? null : buy.getParcelable(BUY_INTENT);
            if (response == 0 && pendingIntent != null) {
                // Stored before the screen is started, so the activity result always finds
                // something to match.
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode,
                        new Intent(), 0, 0, 0);
                return;
            }
            // A 0 response with no PendingIntent is reported as a bad response. Any other code is
            // passed through, for example 7 when the item is already owned.
            failure = new IabResult(response == 0 ? IABHELPER_BAD_RESPONSE : response,
                    "Unable to buy item");
        } catch (RemoteException e) {
            failure = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while starting purchase flow");
        } catch (IntentSender.SendIntentException e) {
            failure = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
        }
        // Every failure path lands here. The operation is unmarked, so a new flow may start, and
        // the listener hears of the failure synchronously with a null purchase.
        mPurchaseListener = null;
        endAsync();
        Log.e(TAG, "Purchase of " + sku + " failed: " + failure);
        if (listener != null) listener.onIabPurchaseFinished(failure, null);
    }

    /** Handles the purchase screen's answer; false when requestCode is not the purchase's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // mRequestCode keeps its last value after a purchase ends, so the null-listener check is
        // what keeps a repeated or stray result from being handled twice.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // The operation ends before the listener runs, so the listener may start another one, for
        // example consumeAsync on the new purchase.
        endAsync();
        // Missing data or extras count as response 0, so only resultCode and purchaseData decide
        // the outcome in that case.
        int response = getResponseCode(data == null ? null : data.getExtras());
        String purchaseData = data == null ? null : data.getStringExtra(INAPP_PURCHASE_DATA);
        IabResult result;
        Purchase purchase = null;
        if (resultCode == Activity.RESULT_OK && response == 0 && purchaseData != null) {
            try {
                purchase = new Purchase(purchaseData);
                result = new IabResult(0, "Success");
            } catch (JSONException e) {
                result = new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data.");
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK without purchase data: a 0 code becomes IABHELPER_BAD_RESPONSE, and any
            // other code is kept.
            result = new IabResult(response == 0 ? IABHELPER_BAD_RESPONSE : response, "Problem purchasing item.");
        } else {
            // Any other resultCode keeps a positive service code. Otherwise the result is
            // IABHELPER_USER_CANCELLED: a cancel carrying RESPONSE_CODE 1 reports 1, and a cancel
            // with no extras reports -1003.
            result = new IabResult(response > 0 ? response : IABHELPER_USER_CANCELLED, "Purchase canceled.");
        }
        logDebug("Purchase finished: " + result);
        if (listener != null) listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /** Consumes an owned purchase on a background thread, so that it can be bought again. */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkSetup();
        // The same order and threading as queryInventoryAsync: the setup check, then the
        // single-operation marker, then a background thread.
        startAsync("consume");
        new Thread(() -> {
            IabResult result = consume(purchase);
            endAsyncOnMain(() -> {
                if (listener != null) listener.onConsumeFinished(purchase, result);
            });
        }, "IabHelper-consume").start();
    }

    private IabResult consume(Purchase purchase) {
        String token = purchase.getToken();
        // Purchase reads the token with optString, so a missing purchaseToken arrives as "" rather
        // than null. It is caught here, before any call to the service.
        if (token == null || token.length() == 0) {
            return new IabResult(IABHELPER_BAD_RESPONSE, "Purchase has no token: " + purchase.getSku());
        }
        try {
            logDebug("Consuming sku " + purchase.getSku() + ", token " + token);
            // Only 0 means consumed. A code such as 8, "Item not owned", reaches the listener
            // unchanged.
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), token);
            return new IabResult(response, (response == 0 ? "Successful consume of sku "
                    : "Error consuming sku ") + purchase.getSku());
        } catch (RemoteException e) {
            return new IabResult(IABHELPER_REMOTE_EXCEPTION, "Remote exception while consuming " + purchase.getSku());
        }
    }

    /** Text for a billing response code (0..8) or one of this helper's own negative codes. */
    public static String getResponseDesc(int code) {
        // For example, 7 gives "7:Item already owned", -1002 gives "-1002:Bad response received",
        // and 9 gives "9:Unknown".
        if (code >= 0 && code < RESPONSES.length) return code + ":" + RESPONSES[code];
        switch (code) {
            case IABHELPER_REMOTE_EXCEPTION: return code + ":Remote exception during operation";
            case IABHELPER_BAD_RESPONSE: return code + ":Bad response received";
            case IABHELPER_USER_CANCELLED: return code + ":User cancelled";
            case IABHELPER_SEND_INTENT_FAILED: return code + ":Send intent failed";
            default: return code + ":Unknown";
        }
    }

    /** RESPONSE_CODE of a bundle; Play sends an Integer or a Long, and none means OK. */
    static int getResponseCode(Bundle b) {
        Object o = b == null ? null : b.get(RESPONSE_CODE);
        if (o == null) return 0;
        // intValue covers a Long as well as an Integer. Any other type is logged and treated as a
        // bad response.
        if (o instanceof Number) return ((Number) o).intValue();
        Log.e(TAG, "Unexpected type for response code: " + o.getClass().getName());
        return IABHELPER_BAD_RESPONSE;
    }

    private void checkSetup() {
        // mService is still null between startSetup and onServiceConnected, so a call made in that
        // gap throws.
        if (mDisposed || mService == null) {
            throw new IllegalStateException("IabHelper is not set up or was disposed.");
        }
    }

    private synchronized void startAsync(String operation) throws IabAsyncInProgressException {
        // Whatever operation is running, a second request throws instead of waiting for it.
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        logDebug("Starting async operation: " + operation);
    }

    private synchronized void endAsync() {
        logDebug("Ending async operation: " + mAsyncOperation);
        mAsyncOperation = null;
    }

    private void endAsyncOnMain(Runnable deliver) {
        mMainHandler.post(() -> {
            // The marker is cleared even after dispose, while the listener is skipped. Because the
            // clear comes first, a listener may start a new operation.
            endAsync();
            if (!mDisposed) deliver.run();
        });
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(TAG, msg);
    }
}
