/*
 * Imitates the in-app billing service in memory: a purchase screen is answered through answer(),
 * succeeding only for SKUs passed to setPaid and not yet owned, and consumePurchase removes the
 * owned item whose token matches.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play's billing service (not served). It answers unpaid: nothing is owned and
 * a purchase screen answers "user canceled". Only a test's own call to {@link #setPaid(String)}
 * makes a purchase of that SKU go through; the item is then owned until it is consumed.
 */
public class BillingServiceStandIn extends IInAppBillingService.Stub {
    private final Context context;
    private final Set<String> paid = new HashSet<String>();
    /** Owned items: SKU to purchase JSON. */
    private final Map<String, String> owned = new LinkedHashMap<String, String>();
    private int orders = 0;

    public BillingServiceStandIn(Context context) {
        this.context = context;
    }

    /** A test's own call: from now on the user pays for sku. */
    public synchronized void setPaid(String sku) {
        paid.add(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? 0 : 3;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku,
            String type, String developerPayload) {
        Bundle b = new Bundle();
        if (owned.containsKey(sku)) {
            b.putInt("RESPONSE_CODE", 7);
            return b;
        }
        Intent screen = new Intent("com.android.vending.billing.PURCHASE")
                .setPackage("com.android.vending")
                .putExtra("packageName", packageName)
                .putExtra("sku", sku)
                .putExtra("payload", developerPayload);
        b.putInt("RESPONSE_CODE", 0);
        b.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, ++orders, screen,
                PendingIntent.FLAG_IMMUTABLE));
        return b;
    }

    /** What Play's purchase screen answers to the activity for this buy intent. */
    public synchronized Instrumentation.ActivityResult answer(Intent buyIntent) {
        String sku = buyIntent.getStringExtra("sku");
        if (!paid.contains(sku) || owned.containsKey(sku)) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED,
                    new Intent().putExtra("RESPONSE_CODE", 1));
        }
        String json;
        try {
            int n = ++orders;
            json = new JSONObject()
                    .put("orderId", "GPA.0000-0000-0000-" + n)
                    .put("packageName", buyIntent.getStringExtra("packageName"))
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("developerPayload", buyIntent.getStringExtra("payload"))
                    .put("purchaseToken", "token." + n + "." + sku)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        owned.put(sku, json);
        // Play's result also carries INAPP_DATA_SIGNATURE; this answer has none.
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, new Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", json));
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
            String continuationToken) {
        // Returns only the data list, ignoring type and continuation token; Play's service also
        // returns the item and signature lists.
        ArrayList<String> data = new ArrayList<String>(owned.values());
        Bundle b = new Bundle();
        b.putInt("RESPONSE_CODE", 0);
        b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return b;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Iterator<String> it = owned.values().iterator(); it.hasNext(); ) {
            if (purchaseToken != null && purchaseToken.equals(tokenOf(it.next()))) {
                it.remove();
                return 0;
            }
        }
        return 8;
    }

    private static String tokenOf(String json) {
        try {
            return new JSONObject(json).getString("purchaseToken");
        } catch (JSONException e) {
            return null;
        }
    }
}
