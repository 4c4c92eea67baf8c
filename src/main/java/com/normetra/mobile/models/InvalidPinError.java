/*
 * Lists the reasons a PIN can be rejected, with a shared list of PIN strings that are never
 * allowed.
 */
package com.normetra.mobile.models;

import java.util.Collections;
import java.util.List;

public enum InvalidPinError {
    INVALID_CHARS,
    INVALID_LENGTH,
    NOT_UNIQUE,
    FORBIDDEN_PIN;

    /**
     * Common weak PINs that are disallowed.
     */
    public static List<String> FORBIDDEN_PINS = Collections.singletonList("1234");
}
