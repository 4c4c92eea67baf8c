/*
 * Renders a page with a bare toolbar, a help label and one button that calls
 * onCalibrationConfirmed on LockCalibrationConfirmationViewModel again. The screen reads the view
 * model's ui state and handles only the first pending confirmation event. Each event is passed
 * back to onUiEventHandled once it has been handled. A loading dialog covers the page while the
 * state reports loading.
 */
package com.normetra.mobile.features.lock_calibration.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayout
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ThemePreviews
import com.normetra.mobile.features.lock_calibration.LockCalibrationConfirmationUiEvent
import com.normetra.mobile.features.lock_calibration.LockCalibrationConfirmationViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LockCalibrationConfirmationErrorScreen(
    viewModel: LockCalibrationConfirmationViewModel = koinViewModel(),
    navigateToSuccess: () -> Unit
) {
    // Collection runs only while the lifecycle is at least started, so events are not handled
    // while the screen is in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Because the effect is keyed on the event, it restarts only when the head of
    // confirmationEvents changes, such as after the view model drops a handled event.
    state.confirmationEvents.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                is LockCalibrationConfirmationUiEvent.SuccessConfirmed -> {
                    navigateToSuccess()
                }
                // The other events belong to the confirmation screen; here they are only cleared.
                else -> Unit
            }
            // Every event type is acknowledged after the when, including the ones ignored here, so
            // none are left pending by this screen.
            viewModel.onUiEventHandled(event)
        }
    }

    LockCalibrationConfirmationErrorContent(
        onRetryConfirmation = { viewModel.onCalibrationConfirmed() }
    )
    // The dialog is drawn after the content, so it appears over the page while isLoading is true.
    if (state.isLoading) LoadingDialog(stringResource(R.string.please_wait))
}

@Composable
private fun LockCalibrationConfirmationErrorContent(onRetryConfirmation: () -> Unit) {
    PageTemplateLayout(
            modifier = Modifier.background(SsTheme.colors.bgPage),
            topSection = {
                PageTemplateLayoutToolbar(
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.s),
                    hasNavigationIcon = false,
                    hasCloseIcon = false
                )
            },
            anchoredContent = { LockCalibrationHelpLabel(Modifier.align(Alignment.CenterHorizontally)) },
            content = {
                Button(
                    text = stringResource(id = R.string.lock_calibration_confirmation_error_primary_button_text),
                    onClick = onRetryConfirmation
                )
            }
        )
}

@ThemePreviews
@Composable
private fun LockCalibrationConfirmationErrorPreview() {
    SsTheme {
        // The preview renders only the stateless content with a no-op retry, so no view model is
        // needed.
        LockCalibrationConfirmationErrorContent(onRetryConfirmation = {})
    }
}
