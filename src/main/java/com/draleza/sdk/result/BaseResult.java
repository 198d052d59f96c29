/*
 * Immutable success flag and numeric code, the base that every other result type here extends.
 */
package com.draleza.sdk.result;

public class BaseResult {
    public boolean getResult() {
        return result;
    }

    protected final boolean result;

    public int getCode() {
        return code;
    }

    protected final int code;

    public BaseResult(boolean result, int code) {
        this.result = result;
        this.code = code;
    }
}
