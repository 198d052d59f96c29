package com.facebook;

/** Stand-in for the Facebook SDK's FacebookException (not served here). */
public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
