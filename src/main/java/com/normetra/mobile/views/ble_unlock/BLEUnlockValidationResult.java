/*
 * Outcomes of a master PIN unlock attempt, one for each listener callback.
 */
package com.normetra.mobile.views.ble_unlock;

public enum BLEUnlockValidationResult {
    SUCCESS,
    INCORRECT,
    LOCKED_OUT,
    ERROR,
}
