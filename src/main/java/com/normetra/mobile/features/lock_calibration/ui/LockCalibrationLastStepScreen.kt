/*
 * Shows the final lock calibration step, which asks whether the lock turns correctly, and routes
 * the answer to navigation or the view model. The public composable collects the view model's UI
 * state, sends analytics and passes two callbacks to a private stateless layout. A yes navigates
 * to the success screen directly. A no goes through the view model, whose reset events then open
 * the retry screen or dial customer support.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.PreviewDark
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.activity
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.lock_calibration.LockCalibrationResetUiEvent
import com.normetra.mobile.features.lock_calibration.LockCalibrationResetViewModel
import com.normetra.mobile.utils.Utility
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject

@Composable
fun LockCalibrationLastStepScreen(
    viewModel: LockCalibrationResetViewModel = koinViewModel(),
    navigateToCalibrationSuccess: () -> Unit,
    navigateToRetryScreen: () -> Unit,
    analyticsRepository: AnalyticsRepository = koinInject(),
    lockSerial: String,
) {

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val activity = context.activity

    // Keyed on Unit, so the viewed event is sent once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        analyticsRepository.send(AnalyticsEvent.Lock_Calibration_Turning_Check_Viewed, "lockSerial" to lockSerial)
    }

    LockCalibrationLastStepScreen(
        onCalibrationConfirmed = {
            navigateToCalibrationSuccess()
            analyticsRepository.send(AnalyticsEvent.Lock_Calibration_Turning_Check_Yes, "lockSerial" to lockSerial)
        },
        navigateToRetryScreen = {
            viewModel.handleLockNotWorking()
            analyticsRepository.send(AnalyticsEvent.Lock_Calibration_Turning_Check_No, "lockSerial" to lockSerial)
        }
    )

    // This runs during composition, so each pass acts on only the first pending event. Every event
    // type, including RESET_COMPLETE, which needs no screen action, is then passed back through
    // handleResetEvent.
    uiState.resetEvents.firstOrNull()?.let { event ->
        when (event) {
            LockCalibrationResetUiEvent.RESET_ATTEMPT -> navigateToRetryScreen()
            LockCalibrationResetUiEvent.CALL_SUPPORT -> Utility.callServiceNumber(
                activity,
                Utility.PhoneNumber.CUSTOMER_SUPPORT
            )
            LockCalibrationResetUiEvent.RESET_COMPLETE -> { /* no-op */ }
        }
        viewModel.handleResetEvent(event)
    }

}

/**
 * A stateless layout that takes only button callbacks, so the preview can render it without a view
 * model or analytics.
 */
@Composable
private fun LockCalibrationLastStepScreen(
    onCalibrationConfirmed: () -> Unit,
    navigateToRetryScreen: () -> Unit
) {
    val labelText = stringResource(id = R.string.lock_calibration_confirmation_label)
    val headlineText = stringResource(id = R.string.lock_calibration_final_step_headline)
    val bodyText = stringResource(id = R.string.lock_calibration_final_step_body)
    val primaryButtonText = stringResource(id = R.string.lock_calibration_final_step_primary_button)
    val secondaryButtonText = stringResource(id = R.string.lock_calibration_final_step_secondary_button)


    PageTemplateBuilder {
        label { labelText }
        headline { headlineText }
        body { bodyText }
        content { }
        actionButtons(true) {
            primaryActionButton(text = primaryButtonText, onClick = { onCalibrationConfirmed() })
            secondaryActionButton(text = secondaryButtonText, onClick = { navigateToRetryScreen() })
        }
    }
}

@PreviewDark
@Composable
private fun LockCalibrationLastStepScreenPreview() {
    SsTheme {
        LockCalibrationLastStepScreen(
            onCalibrationConfirmed = {},
            navigateToRetryScreen = {}
        )
    }
}
