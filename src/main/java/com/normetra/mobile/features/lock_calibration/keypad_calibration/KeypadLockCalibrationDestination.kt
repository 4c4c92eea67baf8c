/*
 * Route names for the keypad calibration screens, used as navigation routes, so renaming one
 * changes every navigate call that uses it.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration

const val KEYPAD_CALIBRATION_START_ROUTE = "keypadCalibrationStart"
const val KEYPAD_CALIBRATION_BRING_CLOSE_ROUTE = "keypadCalibrationBringClose"
const val KEYPAD_CALIBRATION_LOCK_THE_LOCK_ROUTE = "keypadCalibrationLockTheLock"
const val KEYPAD_CALIBRATION_CALIBRATING_ROUTE = "keypadCalibrationCalibrating"
const val KEYPAD_CALIBRATION_COMPLETE_ROUTE = "keypadCalibrationComplete"
