/*
 * Outcomes of a master PIN check; the entry screen's observer handles all six.
 */
package com.normetra.mobile.views.master_pin;

public enum MasterPinValidationResult {
    SUCCESS,
    INCORRECT,
    LOCKED_OUT,
    DEFAULT_PIN_ERROR,
    BASE_STATION_NOT_CONNECTED,
    ERROR
}
