/*
 * Distinct type carrying only BaseResult's success flag and numeric code.
 */
package com.draleza.sdk.result;

public class H5BackResult extends BaseResult {

    public H5BackResult(boolean result, int code) {
        super(result, code);
    }
}
