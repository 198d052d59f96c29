/*
 * Wraps a parsed JSON response; success is fixed to true with code 0 whatever the response holds.
 */
package com.draleza.sdk.result.internal;

import com.draleza.sdk.result.BaseResult;

import org.json.JSONObject;

public class RequestResult extends BaseResult {

    private final JSONObject response;

    public JSONObject getResponse() {
        return response;
    }

    public RequestResult(JSONObject response) {
        super(true, 0);
        this.response = response;
    }
}
