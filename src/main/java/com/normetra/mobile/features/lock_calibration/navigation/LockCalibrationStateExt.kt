/*
 * Translates a calibration state either into its route string or into a call on the matching
 * navigation action. Both functions use a when over the same states, so a new state has to be
 * added to each of them.
 */
package com.normetra.mobile.features.lock_calibration.navigation

import com.normetra.mobile.features.lock_calibration.LockCalibrationState

internal fun LockCalibrationState.mapToDestinationRoute(): String {
    return when (this) {
        LockCalibrationState.LOADING -> LOADER_ROUTE
        LockCalibrationState.CALIBRATION_INSTRUCTIONS -> CALIBRATION_INSTRUCTIONS_ROUTE
        LockCalibrationState.LOW_BATTERY -> LOW_BATTERY_ROUTE
        LockCalibrationState.LOCK_JAMMED -> LOCK_JAMMED_ROUTE
        LockCalibrationState.GENERIC_ERROR -> GENERIC_ERROR_ROUTE
    }
}

/**
 * This goes through the navigation actions rather than the route strings. Every state except
 * loading therefore clears the back stack down to its new screen, while loading is pushed on top.
 */
internal fun navigateTo(state: LockCalibrationState, navActions: LockCalibrationNavActions) {
    when (state) {
        LockCalibrationState.LOADING -> navActions.navigateToLoading.invoke()
        LockCalibrationState.CALIBRATION_INSTRUCTIONS ->
            navActions.navigateToCalibrationInstructions.invoke()

        LockCalibrationState.LOW_BATTERY -> navActions.navigateToLowBattery.invoke()
        LockCalibrationState.LOCK_JAMMED -> navActions.navigateToLockJammed.invoke()
        LockCalibrationState.GENERIC_ERROR -> navActions.navigateToGenericError.invoke()
    }
}
