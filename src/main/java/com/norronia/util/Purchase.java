/*
 * Reads one purchase JSON string once, in the constructor, keeping the raw text beside the three
 * fields. A missing key becomes an empty string through optString, while text that is not a JSON
 * object throws JSONException to the caller.
 */
package com.norronia.util;

import org.json.JSONException;
import org.json.JSONObject;

/** One in-app purchase, parsed from the purchase JSON Google Play returns. */
public class Purchase {
    String mSku;
    String mDeveloperPayload;
    String mToken;
    String mOriginalJson;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.optString("productId");
        mDeveloperPayload = o.optString("developerPayload");
        mToken = o.optString("purchaseToken");
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
