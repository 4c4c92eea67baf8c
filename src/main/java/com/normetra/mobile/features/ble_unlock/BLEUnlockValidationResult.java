/*
 * Lists the four outcomes of a master PIN check that the unlock page reacts to.
 */
package com.normetra.mobile.features.ble_unlock;

public enum BLEUnlockValidationResult {
    SUCCESS,
    INCORRECT,
    LOCKED_OUT,
    ERROR;
}
