package com.normetra.mobile.features.beta_hub.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubLoadingScreen

/**
 * Displays the onboarding screen for the Beta Hub feature, rendering the loading, error or
 * loaded content depending on the [BetaOnboardingUiState] collected from [viewModel].
 *
 * The screen is (re)loaded every time the lifecycle resumes.
 *
 * @param viewModel The [BetaOnboardingViewModel] that provides the UI state and handles
 *   user-triggered events.
 * @param onCloseIconClick Invoked when the close icon is clicked or back is requested.
 * @param onPrimaryOnClick Invoked on a primary button click when the program requires consent;
 *   otherwise the view model enrolls directly into the program.
 * @param onSecondaryOnClick Invoked on a secondary button click and when the error dialog is
 *   closed.
 * @param onSuccessfulEnrollment Invoked once the user has been successfully enrolled.
 */
@Composable
fun BetaHubOnBoardingEducationScreen(
    viewModel: BetaOnboardingViewModel,
    onCloseIconClick: () -> Unit,
    onPrimaryOnClick: () -> Unit,
    onSecondaryOnClick: () -> Unit,
    onSuccessfulEnrollment: () -> Unit,
) {
    // Collection pauses below the started state, so state changes while in the background are
    // picked up on return.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on viewModel, so the effect restarts and reloads on each resume and whenever a
    // different view model instance is passed in; returning from a consent step or the background
    // refetches the program.
    LifecycleResumeEffect(key1 = viewModel) {
        viewModel.loadScreen()
        // Empty because nothing started on resume needs undoing; the block is still required to
        // return a pause-or-dispose result.
        onPauseOrDispose {
        }
    }
    // The branches cover only Loaded, Error and Loading, so a new BetaOnboardingUiState subtype
    // makes this when non-exhaustive and must get a branch here.
    when (val currentState = state.value) {
        is BetaOnboardingUiState.Loaded -> {
            BetaHubEnrollingEducationScreen(
                uiState = currentState,
                onSuccessfulEnrollment = onSuccessfulEnrollment,
                onCloseIconClick = {
                    viewModel.logCloseClicked()
                    onCloseIconClick()
                },
                onError = onCloseIconClick,
                onPrimaryOnClick = {
                    viewModel.logButtonClicked(isPrimaryButton = true)
                    // If the program requires consent, navigate to the next step in the flow.
                    if (currentState.details.isConsentRequired == true) {
                        // The comparison with true treats a null isConsentRequired as not
                        // required, so such programs enroll directly.
                        onPrimaryOnClick()
                    } else {
                        // Otherwise, proceed with direct enrollment.
                        viewModel.enrollIntoBetaProgram(currentState.details.programId)
                    }
                },
                onTertiaryOnClick = {
                    viewModel.logButtonClicked(isPrimaryButton = false)
                    onSecondaryOnClick()
                },
                launchedOnce = viewModel::logScreenViewed,
                dismissDialog = viewModel::dismissDialog,
                onUiEventHandled = viewModel::onUiEventHandled,
            )
        }
        // The error dialog is drawn over a full-size surface so the page background shows behind
        // it instead of an empty screen.
        BetaOnboardingUiState.Error -> {
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .background(SsTheme.colors.bgPageVar)
            ) {
                // Show a generic error dialog.
                BetaHubGenericErrorDialog(
                    programId = viewModel.programId,
                    null,
                    onCancel = onSecondaryOnClick,
                    onPositiveButtonClick = {
                        // Allow the user to retry loading the screen.
                        viewModel.loadScreen()
                    },
                    screenType = BetaHubAnalyticsImpl.BetaHubScreenType.OnBoarding,
                )
            }
        }
        // Loading is also shown while a resume-triggered reload runs, even if content had already
        // loaded.
        BetaOnboardingUiState.Loading -> {
            // Display the standard loading screen for Beta Hub.
            BetaHubLoadingScreen(
                modifier = Modifier.background(SsTheme.colors.bgPageVar)
            )
        }
    }
}
