/*
 * Compose screen that asks the user to turn on video verification, using a view model built with
 * the given cameraUuid. It shows a spinner until the view model's state flow emits, then shows the
 * prompt: headline, illustration, text and two buttons. Accept and decline go to the view model.
 * The result of enabling comes back as one-shot events inside the state, which the screen forwards
 * to the caller's onAccept or onError and then reports as handled. A saving dialog covers the
 * prompt while the state is marked as processing.
 */
package com.normetra.mobile.features.dashboard.onboarding.video_verification

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.loading_indicators.AppLoadingSpinner
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.utils.UrlUtils
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun VideoVerificationScreen(
    modifier: Modifier = Modifier,
    cameraUuid: String?,
    uriHandler: UriHandler,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
    onError: () -> Unit,

    ) {
    // Koin resolves the view model with cameraUuid as its construction parameter; a null
    // cameraUuid is passed through unchanged.
    val viewModel =
        koinViewModel<VideoVerificationPromptViewModel>(parameters = { parametersOf(cameraUuid) })
    // The null initial value stands for "nothing emitted yet", which is what selects the loading
    // branch below; collection pauses while the lifecycle is below started.
    val state = viewModel.uiState.collectAsStateWithLifecycle(initialValue = null).value

    if (state == null) {
        LoadingState(modifier = modifier)
    } else {
        // Tapping accept does not call the caller's onAccept directly; that only happens once an
        // EnableSuccess event arrives. Decline instead notifies the view model and the caller at
        // once, without waiting for any result.
        Loaded(
            modifier = modifier,
            state = state,
            onLearnMoreClicked = {
                uriHandler.openUri(
                    UrlUtils.getFormattedCampaignUrl(
                        "https://support.example/hc/en-us/articles/visual-verification",
                        "vv-dashboard-card"
                    )
                )
            },
            onAccept = { viewModel.enableVideoVerification() },
            onDismiss = {
                viewModel.declineVideoVerification()
                onDismiss()
            }
        )

        // Keyed on the events list, so the effect restarts whenever the list changes. Each run
        // handles only the first event; any others wait for the next change of the list.
        LaunchedEffect(state.events) {
            val event = state.events.firstOrNull()
            if (event != null) {
                when (event) {
                    UiEvent.EnableSuccess -> onAccept()
                    UiEvent.EnableFail -> onError()
                }

                // The event is reported as handled only after the matching callback has run, so
                // the callback always sees the event before the view model clears it.
                viewModel.onUiEventHandled(event)
            }
        }
    }
}

@Composable
private fun Loaded(
    modifier: Modifier = Modifier,
    state: UiState,
    onLearnMoreClicked: () -> Unit,
    onAccept: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        with((state)) {
            // weight(1f) gives the scrolling part whatever height the button group leaves, which
            // keeps the buttons pinned at the bottom while long text can still be scrolled.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                // The headline and first body text come from the state's StringResources, so the
                // view model decides their wording; the learn-more link calls back up instead of
                // opening the URL itself.
                PageHeadline(
                    headline = stringResources.headline.value,
                    supportingText = stringResources.body1.value,
                    link = {
                        Link(
                            text = stringResource(R.string.learn_more),
                            leftIconRes = com.normetra.mobile.compose_ui.R.drawable.ic_open_in_new,
                            onClick = onLearnMoreClicked
                        )
                    }
                )

                // A null contentDescription leaves the illustration out of accessibility services
                // as decorative.
                Image(
                    modifier = Modifier.fillMaxWidth(),
                    painter = painterResource(id = R.drawable.il_photo_video_verification),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = null
                )

                Spacer(modifier = Modifier.height(SsTheme.spacing.m))

                BodyLargeText(
                    modifier = Modifier.padding(horizontal = SsTheme.spacing.m),
                    text = stringResources.body2.value
                )
            }

            // Accept is drawn as the primary action and decline as tertiary, both inside the
            // pinned group.
            ButtonGroup {
                Button(
                    text = charSequenceResource(id = R.string.video_verification_dialog_positive_action),
                    onClick = onAccept,
                    hierarchy = Button.Hierarchy.Primary
                )
                Button(
                    text = charSequenceResource(id = R.string.video_verification_dialog_negative_action),
                    onClick = onDismiss,
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    }

    // This is drawn after the Column, outside it, so the saving dialog appears on top of the
    // prompt while the prompt stays in composition.
    if (state.isProcessing) {
        ProcessingState()
    }
}

@Composable
private fun ProcessingState() {
    LoadingDialog(text = stringResource(id = R.string.video_verification_dialog_saving))
}

/**
 * Internal so other screens in the module can reuse it; the spinner is centred within whatever
 * bounds the modifier gives.
 */
@Composable
internal fun LoadingState(modifier: Modifier = Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        AppLoadingSpinner()
    }
}

/**
 * Preview of the idle prompt with fixed string resources and no pending events.
 */
@Preview
@Composable
private fun LoadedPreview() {
    SsTheme {
        Loaded(
            modifier = Modifier.fillMaxSize(),
            state = UiState(
                isProcessing = false,
                stringResources = StringResources(
                    headline = CharSequenceHolder.Resource(R.string.video_verification_prompt_headline_enable),
                    body1 = CharSequenceHolder.Resource(R.string.video_verification_prompt_description1),
                    body2 = CharSequenceHolder.Resource(R.string.video_verification_prompt_description2),
                ),
                events = listOf(),
            ),
            onLearnMoreClicked = { },
            onAccept = { },
            onDismiss = { })
    }
}

/**
 * Same content as the idle preview but with isProcessing set, so the saving dialog shows over the
 * prompt.
 */
@Preview
@Composable
private fun LoadedPreview_Processing() {
    SsTheme {
        Loaded(
            modifier = Modifier.fillMaxSize(),
            state = UiState(
                isProcessing = true,
                stringResources = StringResources(
                    headline = CharSequenceHolder.Resource(R.string.video_verification_prompt_headline_enable),
                    body1 = CharSequenceHolder.Resource(R.string.video_verification_prompt_description1),
                    body2 = CharSequenceHolder.Resource(R.string.video_verification_prompt_description2),
                ),
                events = listOf(),
            ),
            onLearnMoreClicked = { },
            onAccept = { },
            onDismiss = { })
    }
}

/**
 * Preview of the state shown before the view model's first emission.
 */
@Preview
@Composable
private fun LoadingPreview() {
    SsTheme {
        LoadingState(modifier = Modifier.fillMaxSize())
    }
}
