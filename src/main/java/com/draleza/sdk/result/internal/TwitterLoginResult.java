/*
 * Adds a token and secret pair to the inherited flag and code; both strings are package-private,
 * non-final fields filled by the constructor.
 */
package com.draleza.sdk.result.internal;

import com.draleza.sdk.result.BaseResult;

public class TwitterLoginResult extends BaseResult {
    String accessToken;
    String accessSecret;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public TwitterLoginResult(boolean result, int code, String accessToken, String accessSecret) {
        super(result, code);
        this.accessToken = accessToken;
        this.accessSecret = accessSecret;
    }
}
