/*
 * Builds the keypad lock calibration flow as a straight sequence of five screens inside one
 * NavHost. Each screen gets a callback that calls one navActions method to move to the next step.
 * The last screen calls finish instead of moving on.
 */
package com.normetra.mobile.features.lock_calibration.keypad_calibration

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import com.normetra.mobile.compose_ui.extension.composableWithAnimations
import com.normetra.mobile.features.lock_calibration.keypad_calibration.ui.KeypadLockCalibrationBringCloseScreen
import com.normetra.mobile.features.lock_calibration.keypad_calibration.ui.KeypadLockCalibrationCalibratingScreen
import com.normetra.mobile.features.lock_calibration.keypad_calibration.ui.KeypadLockCalibrationCompleteScreen
import com.normetra.mobile.features.lock_calibration.keypad_calibration.ui.KeypadLockCalibrationLockTheLockScreen
import com.normetra.mobile.features.lock_calibration.keypad_calibration.ui.KeypadLockCalibrationStartScreen

/**
 * startDestination must match one of the routes registered below. Here it is the first step, so
 * the flow always opens on the start screen.
 */
@Composable
fun KeypadLockCalibrationNavGraph(
    navController: NavHostController,
    navActions: KeypadLockCalibrationNavActions,
) = NavHost(navController = navController, startDestination = "keypadCalibrationStart") {
    composableWithAnimations("keypadCalibrationStart") {
        KeypadLockCalibrationStartScreen(
            onStartCalibration = { navActions.navigateToKeypadCalibrationBringClose() },
        )
    }
    // Starting calibration here moves on to the lock-the-lock step.
    composableWithAnimations("keypadCalibrationBringClose") {
        KeypadLockCalibrationBringCloseScreen(
            onStartCalibration = { navActions.navigateToKeypadCalibrationLockTheLock() },
        )
    }
    composableWithAnimations("keypadCalibrationLockTheLock") {
        KeypadLockCalibrationLockTheLockScreen(
            onContinueClicked = { navActions.navigateToKeypadCalibrationCalibrating() },
        )
    }
    // Continuing from the calibrating screen moves on to the complete step.
    composableWithAnimations("keypadCalibrationCalibrating") {
        KeypadLockCalibrationCalibratingScreen(
            onContinueClicked = { navActions.navigateToKeypadCalibrationComplete() },
        )
    }
    // Final step. Its callback calls finish on navActions instead of going to another route.
    composableWithAnimations("keypadCalibrationComplete") {
        KeypadLockCalibrationCompleteScreen(
            onCompleteClicked = { navActions.finish() },
        )
    }
}
