/*
 * Reasons a PIN can be rejected; the forbidden PINs are held in an immutable single-entry list.
 */
package com.normetra.mobile.data.models.local.enums;

import java.util.Collections;
import java.util.List;

public enum InvalidPinError {
    INVALID_CHARS,
    INVALID_LENGTH,
    NOT_UNIQUE,
    FORBIDDEN_PIN;

    public static List<String> FORBIDDEN_PINS = Collections.singletonList("1234");
}
