/*
 * Holds only the inherited success flag and code, under its own type.
 */
package com.draleza.sdk.result;

public class InitResult extends BaseResult {
    public InitResult(boolean result, int code) {
        super(result, code);
    }
}
