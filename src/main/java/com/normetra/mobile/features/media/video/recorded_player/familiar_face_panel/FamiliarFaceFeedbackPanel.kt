/*
 * A bottom panel that asks the user whether a face in recorded clips matches a familiar profile,
 * then collects feedback. FamiliarFaceFeedbackPanel collects the view model's UI state and renders
 * one step at a time: prompt, reasons, assigning the correct face, or a thank-you screen. User
 * actions go to the view model, and step changes come back through uiState. Both ways of closing,
 * the panel's own dismiss and a signal on parentDismissed, pass through onClose. The image views
 * share one Koin-injected image loader, with disk caching disabled and circle cropping.
 */
package com.normetra.mobile.features.media.video.recorded_player.familiar_face_panel

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanelContent
import com.normetra.mobile.compose_ui.blueprint.lists.profile_item.ProfileItem
import com.normetra.mobile.compose_ui.theme.BodyLargeBoldText
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.features.outdoor_monitoring.data.models.Profile
import com.normetra.mobile.features.outdoor_monitoring.di.OUTDOOR_MONITORING_IMAGE_LOADER
import com.normetra.mobile.features.outdoor_monitoring.ui.ImageRequestResource
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import okhttp3.HttpUrl
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import coil3.ImageLoader

/**
 * eventId defaults to null and is passed to load together with source. parentDismissed lets the
 * surrounding container tell this panel that it has been closed from outside.
 */
@Composable
fun FamiliarFaceFeedbackPanel(
    eventId: Long? = null,
    source: FFSource,
    viewModel: FamiliarFaceFeedbackViewModel = koinViewModel(),
    parentDismissed: ReceiveChannel<Unit>,
    onDismiss: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED. Each new state value recomposes the
    // panel.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // getOrNull yields null when clipIndex is out of range, for example while faces is still empty
    // before loading. In that case the views get a null image URL and an empty name.
    val currentClip = uiState.faces.getOrNull(uiState.clipIndex)

    // Keyed on Unit, so load runs once when the panel enters composition. It does not run again if
    // eventId or source change later.
    LaunchedEffect(Unit) {
        viewModel.load(eventId, source)
    }

    // Suspends until one value arrives on the channel. A different channel instance restarts the
    // effect.
    LaunchedEffect(parentDismissed) {
        parentDismissed.receive()
        // Only onClose runs on this path. onDismiss is not called here, unlike the panel's own
        // dismiss handler.
        onClose(viewModel, uiState)
    }

    // The contentfulString lookups in FeedbackThankYouView run inside this provider.
    ContentfulStringProvider {
        BottomPanelContent(
            onDismiss = {
                onClose(viewModel, uiState)
                onDismiss()
            },
            scrollableContent = {
                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                    // The step is the animation target, so a change in currentStep animates from
                    // one step's content to the next.
                    AnimatedContent(targetState = uiState.currentStep) { step ->
                        when (step) {
                            is FamiliarFacesFeedbackStep.Prompt -> {
                                // Shows the current clip's tracked-object image with the matched
                                // profile's name. The image path is turned into a URL by the view
                                // model.
                                FaceRecognitionPromptView(
                                    url = viewModel.imageUrl(currentClip?.trackedObject?.imagePath),
                                    prompt = currentClip?.profile?.name ?: "",
                                    currentClip = uiState.clipIndex,
                                    totalClips = uiState.totalInitialClips,
                                )
                            }
                            is FamiliarFacesFeedbackStep.Reasons -> {
                                // Each reason tap goes straight to selectReason. Nothing is
                                // submitted until the Submit button is pressed.
                                FaceRecognitionReasonsView(uiState.reasons) { reason ->
                                    viewModel.selectReason(reason)
                                }
                            }
                            is FamiliarFacesFeedbackStep.AssignCorrectFace -> {
                                // Clip and profile images both resolve through viewModel.imageUrl.
                                // Choosing a profile or skipping is handled entirely by the view
                                // model.
                                AssignCorrectFaceView(
                                    url = viewModel.imageUrl(currentClip?.trackedObject?.imagePath),
                                    clipName = currentClip?.profile?.name ?: "",
                                    familiarProfiles = uiState.familiarProfiles,
                                    familiarProfileImageUrl = { profile -> viewModel.imageUrl(profile.mainPhoto) },
                                    onProfileSelected = { profile -> viewModel.assignProfileToClip(profile) },
                                    onSkip = { viewModel.skipAssignment() }
                                )
                            }
                            is FamiliarFacesFeedbackStep.Finished -> {
                                // On the timed exit, "timeout" is tracked first, then the face is
                                // marked as shown, then the panel is dismissed.
                                FeedbackThankYouView(
                                    onTimeoutExit = { viewModel.trackThankYouExit("timeout") },
                                    onFinished = {
                                        viewModel.markFaceShown()
                                        onDismiss()
                                    }
                                )
                            }
                        }
                    }
                }
            },
            buttons = {
                when (uiState.currentStep) {
                    is FamiliarFacesFeedbackStep.Prompt -> FamiliarFaceConfirmButtons(
                        onYesClick = viewModel::onYesClicked,
                        onNoClick = viewModel::onNoClicked,
                    )

                    is FamiliarFacesFeedbackStep.Reasons -> FamiliarFaceSubmitButton {
                        // The Reasons step is the only step that shows a Submit button. The Prompt
                        // step gets Yes/No, and the other steps get no buttons.
                        viewModel.submitReasons()
                    }

                    else -> Unit
                }
            },
        )
    }
}

/**
 * onClosePanel is called on every close. The "dismiss" exit is also tracked only when the step is
 * Finished. For example, closing during Prompt calls only onClosePanel.
 */
private fun onClose(model: FamiliarFaceFeedbackViewModel, state: FamiliarFaceFeedbackUiState) {
    model.onClosePanel()
    if (state.currentStep is FamiliarFacesFeedbackStep.Finished) {
        model.trackThankYouExit("dismiss")
    }
}

@Composable
private fun FaceRecognitionPromptView(url: HttpUrl?, prompt: String, currentClip: Int, totalClips: Int) {
    val context = LocalContext.current
    // The qualifier picks the outdoor-monitoring loader. The same instance is injected in
    // AssignCorrectFaceView.
    val imageLoader: ImageLoader = koinInject(qualifier = OUTDOOR_MONITORING_IMAGE_LOADER)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // With disk caching disabled, the fetched face image is not written to Coil's disk cache.
        // The circle crop produces the round avatar.
        ProfileItem(
            modifier = Modifier.padding(bottom = SsTheme.spacing.s),
            data = ImageRequestResource(
                value = ImageRequest.Builder(context)
                    .data(url)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .transformations(CircleCropTransformation())
                    .build(),
                loader = imageLoader,
            ),
        )
        // The profile name, or an empty string, fills the placeholder in the resource.
        TitleLargeText(text = stringResource(R.string.is_this_faceClip_text, prompt))
        // clipIndex is zero-based, so it is shown plus one. For example, index 0 with 3 initial
        // clips passes 1 and 3.
        BodyLargeText(
            text = stringResource(R.string.face_clips, (currentClip + 1), totalClips),
            modifier = Modifier.padding(top = SsTheme.spacing.xs),
        )
    }
}

@Composable
private fun FaceRecognitionReasonsView(
    selection: FamiliarFaceFeedbackReasonSelection,
    onReasonSelected: (FamiliarFaceFeedbackReason) -> Unit,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TitleLargeText(text = stringResource(R.string.what_went_wrong_text), modifier = Modifier.padding(bottom = SsTheme.spacing.m))
        // One radio item is built per option. An item is marked selected when its reason equals
        // the current selection, and tapping it reports that option's reason.
        RadioItemGroup(
            modifier = Modifier.fillMaxWidth(),
            radioItems = selection.items.map { option ->
                RadioItem(
                    title = option.label.toString(),
                    selected = selection.selected == option.reason,
                    onClick = { onReasonSelected(option.reason) }
                )
            }
        )
    }
}

@Composable
private fun FamiliarFaceConfirmButtons(onYesClick: () -> Unit, onNoClick: () -> Unit) {
    // Both buttons use weight 1f, so they split the row evenly, with xs spacing between them.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SsTheme.spacing.s),
        horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.xs),
    ) {
        Button(
            text = stringResource(R.string.text_yes),
            onClick = onYesClick,
            modifier = Modifier.weight(1f),
            hierarchy = Button.Hierarchy.Secondary,
            icon = R.drawable.ic_check_circle_gray
        )
        Button(
            text = stringResource(R.string.text_no),
            onClick = onNoClick,
            modifier = Modifier.weight(1f),
            hierarchy = Button.Hierarchy.Secondary,
            icon = ComposeUiR.drawable.ic_close_circle
        )
    }
}

@Composable
fun AssignCorrectFaceView(
    url: HttpUrl?,
    clipName: String,
    familiarProfiles: List<Profile>,
    familiarProfileImageUrl: (Profile) -> HttpUrl?,
    onProfileSelected: (Profile) -> Unit,
    onSkip: () -> Unit,
) {
    val context = LocalContext.current
    val imageLoader: ImageLoader = koinInject(qualifier = OUTDOOR_MONITORING_IMAGE_LOADER)
    // The column scrolls itself, so a long list of profiles stays reachable.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This top image is the clip's face, built the same way as in the prompt view.
        ProfileItem(
            data = ImageRequestResource(
                value = ImageRequest.Builder(context)
                    .data(url)
                    .diskCachePolicy(CachePolicy.DISABLED)
                    .transformations(CircleCropTransformation())
                    .build(),
                loader = imageLoader,
            ),
        )
        TitleLargeText(text = stringResource(R.string.who_is_this, clipName))

        // At most three profiles per row, centred. For example, seven profiles give rows of 3, 3
        // and 1.
        FlowRow(
            modifier = Modifier
                .padding(top = SsTheme.spacing.l, bottom = SsTheme.spacing.m)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SsTheme.spacing.l, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(SsTheme.spacing.m),
            maxItemsInEachRow = 3,
        ) {
            // Each profile builds its own image request from the URL the callback returns. Tapping
            // a profile reports that profile.
            for (profile in familiarProfiles) {
                ProfileItem(
                    data = ImageRequestResource(
                        value = ImageRequest.Builder(context)
                            .data(familiarProfileImageUrl(profile))
                            .diskCachePolicy(CachePolicy.DISABLED)
                            .transformations(CircleCropTransformation())
                            .build(),
                        loader = imageLoader,
                    ),
                    label = profile.name,
                    onClick = { onProfileSelected(profile) },
                )
            }
        }

        // A Tertiary button for when the user doesn't recognise anyone. It calls onSkip instead of
        // choosing a profile.
        Button(
            text = stringResource(R.string.i_dont_know_this_person),
            onClick = onSkip,
            hierarchy = Button.Hierarchy.Tertiary,
        )
    }
}


@Composable
fun FeedbackThankYouView(
    onTimeoutExit: () -> Unit,
    onFinished: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(SsTheme.spacing.l),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.il_ff_feedback),
            contentDescription = null,
            modifier = Modifier.size(200.dp)
        )
        Spacer(modifier = Modifier.height(SsTheme.spacing.m))
        // contentfulString's result is converted with toString before it is displayed.
        TitleLargeText(
            text = contentfulString(R.string.contentful_5Jo9EMZW7pCftRA4h85P3E).toString()
        )
        BodyLargeBoldText(
            modifier = Modifier.padding(top = SsTheme.spacing.xs),
            text = contentfulString(R.string.contentful_7cS10tNJcnifWCdbjaKv7B).toString()
        )
    }

    // Leaves the thank-you step automatically after a short pause
    LaunchedEffect(Unit) {
        // The pause lasts 3000 ms and starts once, when this view enters composition. If the view
        // leaves composition first, for example because the panel is dismissed, the effect is
        // cancelled and neither callback runs.
        delay(3000)
        // The timeout is tracked before onFinished, so the tracking call happens before the panel
        // is dismissed.
        onTimeoutExit()
        onFinished()
    }
}

@Composable
private fun FamiliarFaceSubmitButton(onSubmit: () -> Unit) {
    // wrapContent is false, unlike the two confirm buttons, which are sized by weight instead.
    Button(
        text = stringResource(R.string.text_submit),
        onClick = onSubmit,
        hierarchy = Button.Hierarchy.Primary,
        wrapContent = false
    )
}
