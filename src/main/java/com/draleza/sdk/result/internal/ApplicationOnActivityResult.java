/*
 * Carries the platform's three onActivityResult values alongside BaseResult's result and code. All
 * fields are final. data is whatever the platform delivered and may be null.
 */
package com.draleza.sdk.result.internal;

import android.content.Intent;

import com.draleza.sdk.result.BaseResult;

/**
 * An activity result forwarded to the SDK, for modules waiting on another activity's answer.
 */
public class ApplicationOnActivityResult extends BaseResult {
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public ApplicationOnActivityResult(boolean result, int code, int requestCode, int resultCode, Intent data) {
        super(result, code);
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
