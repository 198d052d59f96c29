/*
 * Callback for operations that report only success or failure.
 */
package com.draleza.sdk.callback;

public interface CallbackVoid {
	public void onSuccess();
	public void onFailure();
}
