/*
 * Wraps a NavController in ready-made lambdas that move the calibration flow between its screens,
 * each building a path that matches one of the route templates. The instructions, low battery,
 * lock jammed and plain generic error screens clear the whole back stack. Confirmation, success,
 * last step and the two generic error variants pop back to the instructions screen, so pressing
 * back returns there. Loading, in progress, retry and confirmation error are simply pushed on top
 * of the current stack.
 */
package com.normetra.mobile.features.lock_calibration.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination

internal class LockCalibrationNavActions(private val navController: NavController) {

    val navigateToLoading: () -> Unit = {
        navController.navigate(LOADER_ROUTE)
    }

    val navigateToCalibrationInstructions: () -> Unit = {
        navigateAndPopStack(destination = CALIBRATION_INSTRUCTIONS_ROUTE)
    }

    val navigateToLowBattery: () -> Unit = {
        navigateAndPopStack(destination = LOW_BATTERY_ROUTE)
    }

    val navigateToLockJammed: () -> Unit = {
        navigateAndPopStack(destination = LOCK_JAMMED_ROUTE)
    }

    val navigateToGenericError: () -> Unit = {
        navigateAndPopStack(destination = GENERIC_ERROR_ROUTE)
    }

    val navigateToCalibrationInProgress: (String) -> Unit = { lockSerial ->
        navController.navigate("$CALIBRATION_IN_PROGRESS/$lockSerial")
    }

    val navigateToCalibrationConfirmation: (String) -> Unit = { lockSerial ->
        navigateAndPopStackUntilInstructions(destination = "$CALIBRATION_CONFIRMATION/$lockSerial")
    }

    val navigateToCalibrationSuccess: () -> Unit = {
        navigateAndPopStackUntilInstructions(destination = CALIBRATION_SUCCESS_ROUTE)
    }

    val navigateToLastStep: () -> Unit = {
        navigateAndPopStackUntilInstructions(destination = CALIBRATION_LAST_STEP_ROUTE)
    }

    val navigateToRetry: () -> Unit = {
        navController.navigate(CALIBRATION_RETRY_ROUTE)
    }

    val navigateToConfirmationError: (String) -> Unit = { lockSerial ->
        navController.navigate("$CALIBRATION_CONFIRMATION_ERROR/$lockSerial")
    }

    val navigateToGenericErrorFromConfirmation: () -> Unit = {
        navigateAndPopStackUntilInstructions(
            destination = "$GENERIC_ERROR?$ERROR_REASON=lock_in_wrong_position"
        )
    }

    val navigateToGenericErrorFromCalibration: (String?) -> Unit = { error ->
        navigateAndPopStackUntilInstructions(destination = "$GENERIC_ERROR?$ERROR_REASON=$error")
    }

    /**
     * Pops every entry up to and including the graph's start destination before pushing, so the
     * new screen becomes the only entry on the stack. launchSingleTop stops a second copy being
     * created when that screen is already on top.
     */
    private fun navigateAndPopStack(destination: String) {
        navController.navigate(destination) {
            launchSingleTop = true
            popUpTo(navController.graph.findStartDestination().id) {
                inclusive = true
            }
        }
    }

    /**
     * Pops back to the instructions entry but keeps it, because popUpTo is not inclusive here, so
     * the new screen sits directly above the instructions screen.
     */
    private fun navigateAndPopStackUntilInstructions(destination: String) {
        navController.navigate(destination) {
            launchSingleTop = true
            popUpTo(route = CALIBRATION_INSTRUCTIONS_ROUTE)
        }
    }
}
