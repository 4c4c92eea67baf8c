/*
 * Draws the beta-program unenroll screen from the view model's UI state and sends user actions
 * back to the view model or to the caller's callbacks. The dialog state picks an overlay, which is
 * drawn on top of the main content. The overlay can be a busy dialog, an error dialog with retry,
 * or nothing. On success it reports to the caller. The unenrollFlow value decides whether the
 * content is a Contentful entry or a web page. In both cases the primary action logs a CTA click
 * and calls unenrollFromBeta, the secondary action logs and calls secondaryOnClick, and close logs
 * and calls onCloseIconClick.
 */
package com.normetra.mobile.features.beta_hub.unenroll

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.R
import com.normetra.mobile.analytics.BetaHubAnalyticsImpl
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.features.beta_hub.common.BetaFlow
import com.normetra.mobile.features.beta_hub.common.BetaHubGenericErrorDialog
import com.normetra.mobile.features.beta_hub.common.BetaHubRequestState
import com.normetra.mobile.features.beta_hub.common.BetaHubWebViewScreenTemplate
import com.normetra.mobile.features.message_center.BusyDialog

/**
 * The callbacks only signal events. Navigation after success, close, a secondary click or a
 * cancelled error belongs to the caller.
 */
@Composable
internal fun BetaHubUnEnrollScreen(
    viewModel: BetaHubUnenrollScreenViewModel,
    programId: String,
    programName: String,
    unenrollFlow: BetaFlow,
    onErrorCancel: () -> Unit,
    onCloseIconClick: () -> Unit,
    secondaryOnClick: () -> Unit,
    onSuccess: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED. Reading state.value below makes this
    // function recompose on each new UI state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // With the Unit key the screen-view event is logged once per entry into composition, not again
    // on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.logScreenViewed(programId, programName)
    }

    when (state.value.dialogState) {
        // Shown while the unenroll request is in progress.
        BetaHubRequestState.Requesting -> BusyDialog()
        BetaHubRequestState.Failure -> {
            // The positive button is bound to unenrollFromBeta, so the request can be retried from
            // the error dialog itself. Cancel goes to onErrorCancel instead.
            BetaHubGenericErrorDialog(
                programId = programId,
                programName = programName,
                onCancel = onErrorCancel,
                onPositiveButtonClick = viewModel::unenrollFromBeta,
                screenType = BetaHubAnalyticsImpl.BetaHubScreenType.UnEnroll,
                body = stringResource(id = R.string.beta_hub_unenroll_error_body)
            )
        }

        BetaHubRequestState.Success -> {
            // This is called directly from composition, and onSuccess runs before dismissDialogs.
            onSuccess.invoke()
            viewModel.dismissDialogs()
        }

        // Idle shows no overlay, only the content below.
        BetaHubRequestState.Idle -> {}
    }

    ContentfulStringProvider {
        when (unenrollFlow) {
            is BetaFlow.Contentful -> {
                ContentfulComposableScreen(unenrollFlow.entryId.value,
                    onNavigationAction = { action ->
                        when (action) {
                            is ContentfulNavigation.Finish -> {
                                // Only the PrimaryButton source starts the unenroll request. Any
                                // other Finish source is treated as the secondary action.
                                when (action.source) {
                                    ContentfulNavigation.Finish.Source.PrimaryButton -> {
                                        viewModel.logCTAButtonClicked(
                                            isPrimary = true,
                                            programId,
                                            programName
                                        )
                                        viewModel.unenrollFromBeta()
                                    }

                                    else -> {
                                        viewModel.logCTAButtonClicked(
                                            isPrimary = false,
                                            programId,
                                            programName
                                        )
                                        secondaryOnClick.invoke()
                                    }
                                }
                            }

                            is ContentfulNavigation.Close -> {
                                // Close logs first and then hands off to the caller; the view
                                // model's state is not changed here.
                                viewModel.logOnCloseClicked(programId, programName)
                                onCloseIconClick.invoke()
                            }
                            else -> {}
                        }
                    }
                )
            }

            is BetaFlow.Url -> {
                // The URL flow draws its own two buttons, which copy the Contentful primary and
                // secondary handling. onErrorCancel is passed by position as the last argument.
                BetaHubWebViewScreenTemplate(
                    url = unenrollFlow.url,
                    onCloseIconClick = {
                        viewModel.logOnCloseClicked(programId, programName)
                        onCloseIconClick.invoke()
                    },
                    {
                        // Destructive primary button: logs with isPrimary = true, then calls
                        // unenrollFromBeta.
                        Button(
                            text = stringResource(id = R.string.contentful_exCPnmvykf0h8ZPqDvAXb),
                            onClick = {
                                viewModel.logCTAButtonClicked(
                                    isPrimary = true, programId, programName
                                )
                                viewModel.unenrollFromBeta()
                            },
                            use = Button.Use.Destructive
                        )
                        // Tertiary secondary button: logs with isPrimary = false, then calls
                        // secondaryOnClick.
                        Button(
                            text = stringResource(id = R.string.contentful_5dYjO0zgAqOMuy12a0FCxq),
                            onClick = {
                                viewModel.logCTAButtonClicked(
                                    isPrimary = false, programId, programName
                                )
                                secondaryOnClick.invoke()
                            },
                            hierarchy = Button.Hierarchy.Tertiary
                        )
                    },
                    onErrorCancel
                )
            }
        }
    }
}
