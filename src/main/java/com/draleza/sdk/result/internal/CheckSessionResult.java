/*
 * Holds nothing beyond the inherited success flag and code, as its own type.
 */
package com.draleza.sdk.result.internal;

import com.draleza.sdk.result.BaseResult;

public class CheckSessionResult extends BaseResult {
    public CheckSessionResult(boolean result, int code) {
        super(result, code);
    }
}
