/*
 * Camera connection strength levels, from strongest to weakest.
 */
package com.normetra.mobile.models.enums;

public enum CameraConnectionStrength {
    STRONG,
    MODERATE,
    WEAK
}
