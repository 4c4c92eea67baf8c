package com.normetra.mobile.data.models.local.enums;

/**
 * Declared from strongest to weakest.
 */
public enum CameraConnectionStrength {
    STRONG,
    MODERATE,
    WEAK
}
