/*
 * Shows a waiting page with a centred spinner during lock calibration and passes calibration
 * results from the view model to the caller's callbacks. The screen collects view model state in a
 * lifecycle-aware way and always draws the content. For the first queued event, it launches an
 * effect that calls the matching callback and then reports the event back as handled.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.IllustrationLoadingSpinner
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.lock_calibration.CalibrationUiEvent
import com.normetra.mobile.features.lock_calibration.LockCalibrationInProgressViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Screen shown while a lock calibration is in progress.
 *
 * Handles the first pending calibration event and marks it as handled afterwards.
 */
@Composable
fun LockCalibrationInProgressScreen(
    viewModel: LockCalibrationInProgressViewModel = koinViewModel(),
    onCalibrationCompleted: () -> Unit,
    onCalibrationError: (String?) -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    LockCalibrationInProgressContent()
    // Only the head of the event list is acted on in each composition, so events are dispatched
    // one at a time in list order.
    uiState.calibrationUiEvents.firstOrNull()?.let {
        // Keying the effect on the event keeps recompositions from re-firing the same callback,
        // while a different event restarts the effect.
        LaunchedEffect(it) {
            when (it) {
                is CalibrationUiEvent.Error -> onCalibrationError(it.reason)
                CalibrationUiEvent.Success -> onCalibrationCompleted()
            }
            // Runs after the callback, so an event is reported handled only once its callback has
            // been invoked.
            viewModel.onCalibrationUiEventHandled(it)
        }
    }
}

@Composable
internal fun LockCalibrationInProgressContent() {
    val labelText = stringResource(R.string.lock_calibration_in_progress_label)
    val headlineText = stringResource(R.string.lock_calibration_in_progress_headline)
    val bodyText = stringResource(R.string.lock_calibration_in_progress_body)

    PageTemplateBuilder {
        label(callback = { labelText })
        headline(callback = { headlineText })
        body { bodyText }
        content {
            LockCalibrationInProgressSpinner()
        }
    }
}

@Composable
internal fun LockCalibrationInProgressSpinner() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With running fixed to true, the spinner animates for as long as the screen is shown.
        IllustrationLoadingSpinner(running = true) {
        }
    }
}

/**
 * The preview renders only the spinner, without the page template or event handling.
 */
@Preview
@Composable
private fun LockCalibrationInProgressPreview() {
    SsTheme {
        LockCalibrationInProgressSpinner()
    }
}
