/*
 * Listener for Facebook login outcomes: a result string, cancel, or an error message.
 */
package com.draleza.sdk.modules.facebook;

public interface FacebookLoginCallback {
    void onSuccess(String result);

    void onCancel();

    void onError(String message);

}
