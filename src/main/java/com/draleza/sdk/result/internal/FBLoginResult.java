/*
 * Adds one access token string, a package-private field set by the constructor, to the inherited
 * flag and code.
 */
package com.draleza.sdk.result.internal;

import com.draleza.sdk.result.BaseResult;

public class FBLoginResult extends BaseResult {
    String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    public FBLoginResult(boolean result, int code, String accessToken) {
        super(result, code);
        this.accessToken = accessToken;
    }
}
