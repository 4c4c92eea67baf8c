/*
 * Runs the lock calibration flow on one screen. The activity asks the view model to load, collects
 * its UI state and draws a scaffold whose nav graph is pushed to the destination that matches that
 * state. The toolbar arrow and the system back button share one path: log an analytics error if
 * leaving the confirmation error screen, pop the back stack, and finish the activity when nothing
 * was popped. A destination listener and canGoBack hide both toolbar icons and mute system back on
 * steps that must not be left. Completion sets RESULT_OK before finishing, and create builds the
 * launching intent with the lock serial as an extra.
 */
package com.normetra.mobile.features.lock_calibration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationNavActions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationNavGraph
import com.normetra.mobile.features.lock_calibration.navigation.mapToDestinationRoute
import com.normetra.mobile.features.lock_calibration.navigation.navigateTo

class LockCalibrationActivity : ComponentActivity() {

    private val viewModel: LockCalibrationViewModel by viewModel()
    private val analyticsRepository: AnalyticsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // Keyed on Unit, so load runs once when this content enters composition. Later loads
            // come only from onRetryCalibration.
            LaunchedEffect(Unit) {
                viewModel.load()
            }
            // Collects only while the lifecycle is at least STARTED, so state updates pause in the
            // background.
            val viewState = viewModel.uiState.collectAsStateWithLifecycle()
            val navController = rememberNavController()
            // Keyed on navController, so the actions wrapper is rebuilt only if the controller
            // changes.
            val navActions = remember(navController) {
                LockCalibrationNavActions(navController)
            }

            SsTheme {
                val currentState = viewState.value
                // Of the exit callbacks, only onCalibrationCompleted sets a result.
                // exitCalibration and onCloseClick just finish, so the caller gets the default
                // RESULT_CANCELED.
                LockCalibrationContainer(
                    uiState = currentState,
                    navController = navController,
                    navActions = navActions,
                    onNavigationIconClick = {
                        logAnalytics(navController)
                        val popped = navController.popBackStack()
                        if (!popped) {
                            // popBackStack returned false because there was no entry to pop, so
                            // leaving the flow means closing the activity.
                            finish()
                        }
                    },
                    onCloseClick = {
                        logAnalytics(navController)
                        finish()
                    },
                    exitCalibration = this::finish,
                    onRetryCalibration = {
                        viewModel.load()
                    },
                    onCalibrationCompleted = {
                        setResult(RESULT_OK)
                        finish()
                    }
                )

                // One callback, moved back on top at each recomposition so it stays above the
                // NavHost's own back handling, and removed when this content leaves. When
                // canGoBack is false the press is consumed and nothing happens.
                val backCallback = remember(navController) {
                    // Enabled from creation, so while registered it takes every system back press
                    // away from other callbacks, including the default one that would finish the
                    // activity.
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            // Reads the live destination rather than the container's
                            // canGoBackState, so the check holds even before that state updates.
                            if (navController.currentDestination.canGoBack()) {
                                // Must run before popBackStack, because logAnalytics inspects the
                                // destination that is being left.
                                logAnalytics(navController)
                                val popped = navController.popBackStack()
                                if (!popped) {
                                    finish() // Finish the activity if no more backstack entries
                                }
                            }
                        }
                    }
                }
                // SideEffect runs after every committed recomposition. The dispatcher calls the
                // most recently added enabled callback first, and removing before adding keeps
                // this as a single registration.
                SideEffect {
                    backCallback.remove()
                    onBackPressedDispatcher.addCallback(backCallback)
                }
                DisposableEffect(backCallback) {
                    onDispose { backCallback.remove() }
                }
            }
        }
    }

    /**
     * Compares the route template, placeholder included, not a filled-in route. So any serial on
     * the confirmation error screen matches. Callers invoke it before popping.
     */
    private fun logAnalytics(navController: NavHostController) {
        if (navController.currentDestination?.route == "calibrationConfirmationError/{lockSerial}") {
            analyticsRepository.send(
                AnalyticsEvent.Lock_Calibration_Error,
                "reason" to "confirmation_failed"
            )
        }
    }

    companion object {
        /**
         * Lets Java callers use LockCalibrationActivity.create without going through Companion.
         */
        @JvmStatic
        fun create(
            context: Context,
            lockSerial: String,
        ): Intent {
            return Intent(
                context,
                LockCalibrationActivity::class.java
            ).apply {
                putExtra("com.normetra.extra.serial", lockSerial)
            }
        }
    }
}

/**
 * Draws the toolbar and the calibration content. It decides whether the toolbar's back and close
 * icons are visible, from the destination the nav controller reports.
 */
@Composable
internal fun LockCalibrationContainer(
    uiState: LockCalibrationUiState,
    navController: NavHostController,
    navActions: LockCalibrationNavActions,
    onNavigationIconClick: () -> Unit,
    onCloseClick: () -> Unit,
    exitCalibration: () -> Unit,
    onRetryCalibration: () -> Unit,
    onCalibrationCompleted: () -> Unit,
) {

    // Starts true, so the icons show until the listener first reports a destination.
    val canGoBackState = remember { mutableStateOf(true) }

    // Created once per composition of this container, and it writes straight into canGoBackState.
    // Example: reaching "calibrationRetry" sets it to false and both icons disappear.
    val destinationChangedListener = remember {
        NavController.OnDestinationChangedListener { _, destination, _ ->
            canGoBackState.value = destination.canGoBack()
        }
    }

    // Added while this container is composed and removed when it leaves.
    DisposableEffect(navController, destinationChangedListener) {
        // NavController also calls the listener right away with the current destination when one
        // exists, so the flag catches up on registration.
        navController.addOnDestinationChangedListener(destinationChangedListener)
        onDispose { navController.removeOnDestinationChangedListener(destinationChangedListener) }
    }

    // Both icons read the same flag, so they are always shown or hidden together.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(id = R.string.lock_calibration_toolbar_title),
                hasNavigationIcon = canGoBackState.value,
                hasCloseIcon = canGoBackState.value,
                onNavigationIconClick = onNavigationIconClick,
                onCloseIconClick = onCloseClick
            )
        },
        content = { contentPadding ->
            LockCalibrationContent(
                contentPadding = contentPadding,
                uiState = uiState,
                navController = navController,
                navActions = navActions,
                exitCalibration = exitCalibration,
                onRetryCalibration = onRetryCalibration,
                onCalibrationCompleted = onCalibrationCompleted
            )
        }
    )
}

/**
 * Hosts the nav graph inside the scaffold padding and keeps the shown destination aligned with the
 * calibration state.
 */
@Composable
private fun LockCalibrationContent(
    contentPadding: PaddingValues,
    uiState: LockCalibrationUiState,
    navController: NavHostController,
    navActions: LockCalibrationNavActions,
    exitCalibration: () -> Unit,
    onRetryCalibration: () -> Unit,
    onCalibrationCompleted: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(contentPadding),
        contentAlignment = Alignment.TopStart
    ) {
        LockCalibrationNavGraph(
            navController = navController,
            navActions = navActions,
            lockSerial = uiState.lockSerial,
            exitCalibration = exitCalibration,
            retryCalibration = onRetryCalibration,
            onCalibrationCompleted = onCalibrationCompleted
        )

        // Keep the shown destination in sync with the calibration state
        val currentRoute = navController.currentDestination?.route
        // A null route means the graph has no destination yet, so nothing is forced. This check
        // runs on each composition and navigates during composition whenever the current route
        // differs from the route mapped from the state.
        if (currentRoute != null && currentRoute != uiState.currentState.mapToDestinationRoute()) {
            navigateTo(
                state = uiState.currentState,
                navActions = navActions,
            )
        }
    }
}

/**
 * Decides whether leaving is allowed from a destination by its route template. Null and the four
 * listed steps give false; every other route gives true. Example:
 * "calibrationInProgress/{lockSerial}" gives false, so the toolbar icons are hidden and system
 * back is consumed without effect.
 */
private fun NavDestination?.canGoBack() = when {
    this == null -> false
    this.route == "calibrationLastStep" -> false
    this.route == "calibrationConfirmation/{lockSerial}" -> false
    this.route == "calibrationInProgress/{lockSerial}" -> false
    this.route == "calibrationRetry" -> false
    else -> true
}
