/*
 * Serial versions SS3 and SS2, with INVALID as a third outcome.
 */
package com.normetra.mobile.models.enums;

public enum SerialVersion {
    SS3,
    SS2,
    INVALID;
}
