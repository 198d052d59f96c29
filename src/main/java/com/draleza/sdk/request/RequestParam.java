/*
 * Holds one key and value with a sign flag; the two-argument constructor marks the pair as signed.
 */
package com.draleza.sdk.request;

public class RequestParam {
    public String key;
    public String value;
    public boolean sign;

    public RequestParam( String key, String value, boolean sign) {
        this.key = key;
        this.value = value;
        this.sign = sign;
    }

    public RequestParam( String key, String value ) {
        this( key, value, true );
    }
}
