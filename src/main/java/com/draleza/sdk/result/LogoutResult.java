/*
 * Carries only the inherited success flag and code, as its own type.
 */
package com.draleza.sdk.result;

public class LogoutResult extends BaseResult {
    public LogoutResult(boolean result, int code) {
        super(result, code);
    }
}
