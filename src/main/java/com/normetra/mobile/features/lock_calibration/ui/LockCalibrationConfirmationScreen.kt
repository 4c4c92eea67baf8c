/*
 * Shows the lock calibration confirmation page, sends the user's two button choices to the view
 * model and turns the view model's queued events into navigation. UI state is collected with
 * lifecycle awareness. Only the first queued event is handled at a time, and the view model is
 * told once it has been acted on, so the next one can surface. A loading dialog is added while the
 * state reports loading. The content composable takes only callbacks, so it can be previewed
 * without a view model.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateBuilder
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.lock_calibration.LockCalibrationConfirmationUiEvent
import com.normetra.mobile.features.lock_calibration.LockCalibrationConfirmationViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LockCalibrationConfirmationScreen(
    viewModel: LockCalibrationConfirmationViewModel = koinViewModel(),
    navigateToLastStep: () -> Unit,
    navigateToConfirmationError: () -> Unit,
    navigateToGenericError: () -> Unit,
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Handle the oldest pending event once, then mark it as consumed.
    state.value.confirmationEvents.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is LockCalibrationConfirmationUiEvent.SuccessConfirmed ->
                    navigateToLastStep()

                is LockCalibrationConfirmationUiEvent.FailureConfirmed ->
                    navigateToGenericError()

                is LockCalibrationConfirmationUiEvent.Error ->
                    navigateToConfirmationError()
            }
            // Reported only after navigation has been triggered; until then the event stays at the
            // head of the list and later events wait behind it.
            viewModel.onUiEventHandled(event)
        }
    }

    LockCalibrationConfirmationContent(
        onCalibrationConfirmed = { viewModel.onCalibrationConfirmed() },
        onLockInWrongPosition = { viewModel.onLockInWrongPosition() },
    )

    // Composed only while isLoading is true; the page content stays composed alongside it.
    if (state.value.isLoading) LoadingDialog(stringResource(R.string.please_wait))
}

@Composable
internal fun LockCalibrationConfirmationContent(
    onCalibrationConfirmed: () -> Unit,
    onLockInWrongPosition: () -> Unit,
) {
    val labelText = stringResource(R.string.lock_calibration_confirmation_label)
    val headlineText = stringResource(R.string.lock_calibration_confirmation_headline)
    val primaryButtonText =
        stringResource(R.string.lock_calibration_confirmation_primary_button_text)
    val secondaryButtonText =
        stringResource(R.string.lock_calibration_confirmation_secondary_button_text)

    PageTemplateBuilder {
        label { labelText }
        headline { headlineText }
        // The body is left empty, so the page shows only the label, the headline and the two
        // action buttons.
        content { }
        actionButtons(true) {
            primaryActionButton(primaryButtonText) {
                onCalibrationConfirmed()
            }
            secondaryActionButton(secondaryButtonText) {
                onLockInWrongPosition()
            }
        }
    }
}

/**
 * Empty callbacks let the preview render the layout without Koin or a view model.
 */
@Preview
@Composable
private fun LockCalibrationConfirmationPreview() {
    SsTheme {
        LockCalibrationConfirmationContent(
            onCalibrationConfirmed = {},
            onLockInWrongPosition = {}
        )
    }
}
