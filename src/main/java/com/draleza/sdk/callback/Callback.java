/*
 * Does nothing for any event; subclasses override only the events they need.
 */
package com.draleza.sdk.callback;

public class Callback<RESULT> implements ICallback<RESULT> {

	/** only callback once */
	public boolean isOneShot = false;
	
	@Override
	public void onSuccess(RESULT result) {

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(int error) {

	}

}
