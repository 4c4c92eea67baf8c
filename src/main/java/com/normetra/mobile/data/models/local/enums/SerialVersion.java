/*
 * Enumerates recognized serial versions, with INVALID for an unrecognized one.
 */
package com.normetra.mobile.data.models.local.enums;

public enum SerialVersion {
    SS3, SS2, INVALID
}
