/*
 * Shows a page with an in-progress label, a retry headline and a centred spinner while the view
 * model resets the lock. The public composable starts the reset, collects the view model's UI
 * state and looks at the first queued reset event on each composition. It passes that event to
 * handleResetEvent. Only RESET_COMPLETE also calls onResetComplete.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.MobilePreview
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.lock_calibration.LockCalibrationResetUiEvent
import com.normetra.mobile.features.lock_calibration.LockCalibrationResetViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LockCalibrationResetScreen(
    viewModel: LockCalibrationResetViewModel = koinViewModel(),
    onResetComplete: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on Unit, so resetLock runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.resetLock() }
    // The page reads no state, so it looks the same whatever events arrive.
    LockCalibrationResetScreen()
    // Handle the oldest pending event, then let the view model consume it
    state.resetEvents
        .firstOrNull()
        ?.let { event ->
            when (event) {
                LockCalibrationResetUiEvent.RESET_ATTEMPT -> Unit
                // This is the only event that triggers the caller's callback.
                LockCalibrationResetUiEvent.RESET_COMPLETE -> onResetComplete()
                LockCalibrationResetUiEvent.CALL_SUPPORT -> Unit
            }
            // Runs for every event, including the two that are otherwise ignored, and runs during
            // composition.
            viewModel.handleResetEvent(event)
        }
}

@Composable
private fun LockCalibrationResetScreen() {
    val inProgressLabel = stringResource(R.string.lock_calibration_in_progress_label)
    val retryHeadline = stringResource(R.string.lock_calibration_retry_headline)
    PageTemplateBuilder {
        label { inProgressLabel }
        headline { retryHeadline }
        content { LockRetryInProgressSpinner() }
    }
}

@Composable
private fun LockRetryInProgressSpinner() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The spinner is always running while this page is shown.
        IllustrationLoadingSpinner(running = true) {}
    }
}

@MobilePreview
@Composable
private fun LockCalibrationResetPreview() {
    SsTheme {
        // Previews the stateless page, so no view model is needed.
        LockCalibrationResetScreen()
    }
}
