/*
 * Pairs a billing response code with a readable message. Only code 0 counts as success.
 */
package com.norronia.util;

public class IabResult {
    int mResponse;
    String mMessage;

    public IabResult(int response, String message) {
        mResponse = response;
        // An empty or blank message is replaced by the description of the code. Any other message
        // gets that description appended.
        if (message == null || message.trim().length() == 0) {
            mMessage = IabHelper.getResponseDesc(response);
        }
        else {
            mMessage = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    
    public int getResponse() {
        return mResponse;
    }
    
    public String getMessage() {
        return mMessage;
    }
    
    public boolean isSuccess() {
        return mResponse == 0;
    }
    public boolean isFailure() {
        return !isSuccess();
    }
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
