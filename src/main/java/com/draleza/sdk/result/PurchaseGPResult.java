/*
 * Pairs the inherited success flag and code with a raw JSON string kept as given.
 */
package com.draleza.sdk.result;

public class PurchaseGPResult extends BaseResult {
    private final String json;

    public String getJson() {
        return json;
    }

    public PurchaseGPResult(boolean ok, int code, String json) {
        super(ok, code);
        this.json = json;
    }
}
