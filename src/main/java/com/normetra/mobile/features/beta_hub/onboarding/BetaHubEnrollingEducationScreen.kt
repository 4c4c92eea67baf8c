/*
 * Renders the enrollment education step of beta-hub onboarding from a loaded state, showing either
 * a Contentful screen or a web view with two buttons, depending on the enrolling flow. Both paths
 * send their primary and tertiary actions to the same caller callbacks. Over that content it draws
 * a busy dialog while a request runs, or an error dialog on failure. It also reacts to a one-time
 * success event by notifying the caller and then reporting the event as handled.
 */
package com.normetra.mobile.features.beta_hub.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState
import com.normetra.mobile.features.beta_hub.common.BetaHubWebViewScreenTemplate
import com.normetra.mobile.features.message_center.BusyDialog

@Composable
internal fun BetaHubEnrollingEducationScreen(
    uiState: BetaOnboardingUiState.Loaded,
    onSuccessfulEnrollment: () -> Unit,
    onCloseIconClick: () -> Unit,
    onError: () -> Unit,
    onPrimaryOnClick: () -> Unit,
    onTertiaryOnClick: () -> Unit,
    launchedOnce: () -> Unit = {},
    dismissDialog: () -> Unit,
    onUiEventHandled: () -> Unit
) {
    // Runs only on the first composition
    LaunchedEffect(Unit) {
        // Because launchedOnce defaults to an empty lambda, callers that pass nothing get no
        // effect here.
        launchedOnce()
    }
    val uiEvent = uiState.uiEvent
    // Only the Contentful and Url flow types have a branch, and each draws the full screen body.
    when (val enrollingFlow = uiState.details.enrollingFlow) {
        is BetaFlow.Contentful -> {
            ContentfulComposableScreen(
                startingId = enrollingFlow.entryId.value,
                { action ->
                    when (action) {
                        is ContentfulNavigation.Close -> onCloseIconClick()
                        is ContentfulNavigation.Finish -> {
                            // Only a Finish from the primary button maps to the primary action. A
                            // Finish from any other source counts as the tertiary action, and
                            // navigation actions other than Close and Finish are ignored.
                            when (action.source) {
                                ContentfulNavigation.Finish.Source.PrimaryButton -> {
                                    onPrimaryOnClick()
                                }
                                else -> {
                                    onTertiaryOnClick()
                                }
                            }
                        }
                        else -> {}
                    }
                }
            )
        }
        is BetaFlow.Url -> {
            // Only this web branch forwards load errors to onError. Its buttons are laid out
            // primary first, then tertiary.
            BetaHubWebViewScreenTemplate(
                url = enrollingFlow.url,
                onCloseIconClick = onCloseIconClick,
                buttons = {
                    Button(
                        text = stringResource(id = R.string.beta_hub_onboarding_education_primary),
                        onClick = onPrimaryOnClick
                    )
                    Button(
                        text = stringResource(id = R.string.beta_hub_onboarding_education_secondary),
                        onClick = onTertiaryOnClick,
                        hierarchy = Button.Hierarchy.Tertiary
                    )
                },
                onError = onError
            )
        }
    }.exhaustive

    // Idle and Success draw no overlay. Requesting and Failure each draw one dialog above the
    // content.
    when (uiState.requestState) {
        BetaHubRequestState.Idle,
        BetaHubRequestState.Success -> { }
        BetaHubRequestState.Requesting -> {
            BusyDialog()
        }
        BetaHubRequestState.Failure -> {
            // The positive button runs the tertiary action and cancelling runs the primary action.
            // Each then calls dismissDialog after the action.
            BetaHubGenericErrorDialog(
                screenType = BetaHubAnalyticsImpl.BetaHubScreenType.OnBoarding,
                programId = uiState.details.programId,
                programName = uiState.details.programName,
                onPositiveButtonClick = {
                    onTertiaryOnClick()
                    dismissDialog()
                },
                onCancel = {
                    onPrimaryOnClick()
                    dismissDialog()
                }
            )
        }
    }.exhaustive

    // The effect restarts whenever uiEvent changes. After EnrollmentSucceeded, onUiEventHandled
    // lets the caller clear the event, so a later null value takes the no-op branch.
    LaunchedEffect(uiEvent) {
        when (uiEvent) {
            null -> { }
            BetaOnboardingUiEvent.EnrollmentSucceeded -> {
                onSuccessfulEnrollment()
                onUiEventHandled()
            }
        }.exhaustive
    }
}
