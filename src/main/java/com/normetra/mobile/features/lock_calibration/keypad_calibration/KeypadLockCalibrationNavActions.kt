/*
 * Wraps one NavController so screens can move between calibration steps by route constant, and
 * ends the flow through the finishActivity callback supplied at construction.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration

import androidx.navigation.NavController

class KeypadLockCalibrationNavActions(
    private val finishActivity: () -> Unit,
    private val navController: NavController
) {

    /**
     * Each navigate call adds an entry to the back stack without popping earlier steps.
     */
    fun navigateToKeypadCalibrationBringClose() {
        navController.navigate(KEYPAD_CALIBRATION_BRING_CLOSE_ROUTE)
    }

    fun navigateToKeypadCalibrationLockTheLock() {
        navController.navigate(KEYPAD_CALIBRATION_LOCK_THE_LOCK_ROUTE)
    }

    fun navigateToKeypadCalibrationCalibrating() {
        navController.navigate(KEYPAD_CALIBRATION_CALIBRATING_ROUTE)
    }

    fun navigateToKeypadCalibrationComplete() {
        navController.navigate(KEYPAD_CALIBRATION_COMPLETE_ROUTE)
    }

    /**
     * Leaves the back stack as it is and only runs the callback.
     */
    fun finish() {
        finishActivity()
    }
}
