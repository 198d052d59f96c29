package com.draleza.sdk.common;

/**
 * How a user signed in. The ordinal is stored in sdk.dat and sent to Unity and the H5 page, so
 * the order of the entries must not change.
 */
public enum LoginType {
    Facebook,
    Twitter,
    DraleZa,
    /**
     * New types go after this one, so stored ordinals keep their meaning.
     */
    DraleZaGuest
}
