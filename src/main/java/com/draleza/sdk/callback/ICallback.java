/*
 * Contract for result callbacks: typed success, cancel, or integer error code.
 */
package com.draleza.sdk.callback;

interface ICallback<RESULT> {
	public void onSuccess(RESULT result);
	public void onCancel();
	public void onError(int error);
}
