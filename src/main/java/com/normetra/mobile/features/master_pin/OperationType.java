package com.normetra.mobile.features.master_pin;

/**
 * What the master PIN entry is for: unlocking the base station with an existing PIN, or
 * confirming a new PIN being set.
 */
public enum OperationType {
    UNLOCK,
    SET
}
