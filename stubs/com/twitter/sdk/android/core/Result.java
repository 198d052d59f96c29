package com.twitter.sdk.android.core;

/** Stand-in for Twitter Kit's Result (not served here): what a successful call gives. */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
