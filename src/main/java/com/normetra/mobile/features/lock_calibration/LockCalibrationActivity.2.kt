package com.normetra.mobile.features.lock_calibration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationNavActions
import com.normetra.mobile.features.lock_calibration.navigation.LockCalibrationNavGraph
import com.normetra.mobile.features.lock_calibration.navigation.mapToDestinationRoute
import com.normetra.mobile.features.lock_calibration.navigation.navigateTo

/**
 * Hosts the calibration flow, showing up and close buttons only while the current destination
 * allows leaving it.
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

    // Starts true so the toolbar shows up and close buttons until the first destination change
    // reports otherwise.
    val canGoBackState = remember { mutableStateOf(true) }

    // Remembered so the same listener instance is reused across recompositions.
    val destinationChangedListener = remember {
        NavController.OnDestinationChangedListener { _, destination, _ ->
            canGoBackState.value = destination.canGoBack()
        }
    }

    // Runs on every recomposition with the same remembered listener; it is never removed here.
    navController.addOnDestinationChangedListener(destinationChangedListener)

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                screenTitle = stringResource(id = R.string.lock_calibration_toolbar_title),
                showUpButton = canGoBackState.value,
                showCloseButton = canGoBackState.value,
                onNavigationIconClick = onNavigationIconClick,
                onCloseClick = onCloseClick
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
        // The graph is composed before the sync check so the controller has a current destination
        // to compare.
        LockCalibrationNavGraph(
            navController = navController,
            navActions = navActions,
            lockSerial = uiState.lockSerial,
            exitCalibration = exitCalibration,
            onRetryCalibration = onRetryCalibration,
            onCalibrationCompleted = onCalibrationCompleted
        )

        // Keep the shown destination in sync with the calibration state
        val currentRoute = navController.currentDestination?.route
        // Navigates only when a destination exists and its route differs from the one mapped from
        // the state, so a matching route causes no repeat navigation on recomposition.
        if (currentRoute != null && currentRoute != mapToDestinationRoute(uiState.currentState)) {
            navigateTo(
                currentState = uiState.currentState,
                navActions = navActions,
            )
        }
    }
}

/**
 * A null destination or a final or in-progress calibration route hides both toolbar buttons; every
 * other route allows them. Routes must match the graph's patterns exactly, including the
 * placeholder.
 */
private fun NavDestination?.canGoBack() = when {
    this == null -> false
    this.route == "calibrationLastStep" -> false
    this.route == "calibrationConfirmation/{lockSerial}" -> false
    this.route == "calibrationInProgress/{lockSerial}" -> false
    this.route == "calibrationRetry" -> false
    else -> true
}
