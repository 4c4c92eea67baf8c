/*
 * Builds the navigation host for lock calibration, starting on a loader route and mapping each
 * route string to a screen composable. Screens never navigate by themselves: each gets callbacks
 * that call the supplied navActions, call the caller's exit, retry or completion lambdas, or pop
 * the back stack. The lock serial comes from the parameter and is handed to screens directly, so
 * the {lockSerial} placeholders in some routes are only matched, never read. The outer
 * ViewModelStoreOwner is captured once and provided again inside the last-step and retry
 * destinations.
 */
package com.normetra.mobile.features.lock_calibration.navigation

import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.normetra.mobile.compose_ui.extension.composableWithAnimations
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationConfirmationErrorScreen
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationConfirmationScreen
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationGenericErrorScreen
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationInProgressScreen
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationInstructionsScreen
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationLastStepScreen
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationResetScreen
import com.normetra.mobile.features.lock_calibration.ui.LockCalibrationSuccessScreen
import com.normetra.mobile.features.lock_calibration.ui.LockJammedScreen
import com.normetra.mobile.features.lock_calibration.ui.LockLowBatteryScreen

/**
 * Must be called where LocalViewModelStoreOwner has a value; the lambda parameters are wired
 * straight into screen callbacks and are not wrapped.
 */
@Composable
internal fun LockCalibrationNavGraph(
    navController: NavHostController,
    navActions: LockCalibrationNavActions,
    lockSerial: String,
    exitCalibration: () -> Unit,
    retryCalibration: () -> Unit,
    onCalibrationCompleted: () -> Unit
) {
    // Read here, outside NavHost, because each destination inside it gets its own back-stack-entry
    // owner; error() throws IllegalStateException when no owner is present.
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    // The builder is remembered with every captured value as a key, so the graph is rebuilt when
    // any of them changes, such as a new lockSerial, and reused unchanged otherwise.
    NavHost(
        navController = navController,
        startDestination = "loader",
        modifier = Modifier.fillMaxSize(),
        builder = remember<NavGraphBuilder.() -> Unit>(
            navActions,
            lockSerial,
            exitCalibration,
            retryCalibration,
            owner,
            navController,
            onCalibrationCompleted
        ) {
            {
                // No callback leaves this start destination, so navigation away from it has to be
                // triggered from outside this graph.
                composable(route = "loader") {
                    Loader(modifier = Modifier.fillMaxSize())
                }
                // Leaving forward uses the default horizontal slide; popping slides out by the
                // screen's full width to the right, since targetOffsetX returns the full width it
                // is given.
                composable(route = "calibrationInstructions",
                    exitTransition = {
                        slideOutHorizontally()
                    },
                    popExitTransition = {
                        slideOutHorizontally(
                            targetOffsetX = { it }
                        )
                    }) {
                    LockCalibrationInstructionsScreen(
                        onBeginCalibrationClick = {
                            navActions.navigateToCalibrationInProgress(lockSerial)
                        }
                    )
                }

                // Replacing batteries restarts at the instructions, while coming back later leaves
                // the whole flow through exitCalibration.
                composable(route = "lowBattery") {
                    LockLowBatteryScreen(
                        onBatteriesReplaced = {
                            navActions.navigateToCalibrationInstructions()
                        },
                        onComeBackLater = exitCalibration
                    )
                }

                // Retry goes to the caller's retryCalibration rather than to a route in this
                // graph.
                composableWithAnimations(route = "lockJammed") {
                    LockJammedScreen(onRetryCalibration = retryCalibration, lockSerial = lockSerial)
                }

                // The reason is an optional query argument, so "genericError" yields null and
                // "genericError?errorReason=x" yields "x"; the screen must accept null.
                composableWithAnimations(
                    route = "genericError?errorReason={errorReason}",
                    arguments = listOf(navArgument("errorReason") { nullable = true })
                ) { entry ->
                    val errorReason = entry.arguments?.getString("errorReason")
                    LockCalibrationGenericErrorScreen(
                        errorReason = errorReason,
                        onRetryCalibration = retryCalibration,
                        lockSerial = lockSerial
                    )
                }

                // Success moves on to confirmation for the same serial; the error callback is the
                // navActions lambda passed as is.
                composableWithAnimations(route = "calibrationInProgress/{lockSerial}") {
                    LockCalibrationInProgressScreen(
                        onCalibrationCompleted = {
                            navActions.navigateToCalibrationConfirmation(lockSerial)
                        },
                        onCalibrationError = navActions.navigateToGenericErrorFromCalibration
                    )
                }
                // Confirmation can end in three ways: the last step, a confirmation error for this
                // serial, or the generic error screen.
                composableWithAnimations(route = "calibrationConfirmation/{lockSerial}") {
                    LockCalibrationConfirmationScreen(
                        navigateToLastStep = navActions.navigateToLastStep,
                        navigateToConfirmationError = {
                            navActions.navigateToConfirmationError(lockSerial)
                        },
                        navigateToGenericError = navActions.navigateToGenericErrorFromConfirmation
                    )
                }
                // The outer ViewModelStoreOwner is provided so these screens share its ViewModels
                composableWithAnimations(route = "calibrationLastStep") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                        LockCalibrationLastStepScreen(
                            navigateToCalibrationSuccess = navActions.navigateToCalibrationSuccess,
                            navigateToRetryScreen = navActions.navigateToRetry,
                            lockSerial = lockSerial
                        )
                    }
                }
                // On reset this entry pops itself, returning to the entry below it on the back
                // stack; sharing the outer owner lets it see the same ViewModels as the last-step
                // screen.
                composableWithAnimations(route = "calibrationRetry") {
                    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) {
                        LockCalibrationResetScreen(
                            onResetComplete = {
                                navController.popBackStack()
                            }
                        )
                    }
                }
                // The only way forward from a confirmation error is the success screen.
                composableWithAnimations(route = "calibrationConfirmationError/{lockSerial}") {
                    LockCalibrationConfirmationErrorScreen(
                        navigateToSuccess = navActions.navigateToCalibrationSuccess
                    )
                }
                // Completion hands control back to the caller through onCalibrationCompleted; this
                // graph does no further navigation.
                composableWithAnimations(route = "calibrationSuccess") {
                    LockCalibrationSuccessScreen(
                        onCalibrationCompleted = onCalibrationCompleted,
                        lockSerial = lockSerial
                    )
                }
            }
        }
    )
}
