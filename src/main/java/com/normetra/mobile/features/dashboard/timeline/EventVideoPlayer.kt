/*
 * Renders the video clips of a timeline event as a vertical list of boxes that keep each clip's
 * aspect ratio, each showing a frame, a pulsing placeholder or a message overlay according to the
 * clip's UI state. EventVideoPlayer gets a view model for the event, mirrors lifecycle resume and
 * pause into its isResumed flag, and collects its uiState. Each clip in that state goes to
 * EventVideoClip, which chooses the content for the clip state and stacks download and playback
 * bars at the bottom. Taps go back to the view model and to the caller as the network Clip with
 * the same id, and each container's size is reported to the view model by clip id.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.R as ComposeUiR
import com.normetra.mobile.compose_ui.dsm.onBoardingCard.OnBoardingCard
import com.normetra.mobile.compose_ui.theme.LabelLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleSmallText
import com.normetra.mobile.core.common.R as CommonR
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun EventVideoPlayer(
    modifier: Modifier = Modifier,
    event: Event,
    onClickClipHandler: (Clip) -> Unit,
    onClickClipUnavailable: () -> Unit
) {
    // The key is the event id, so players for different events under the same store owner get
    // separate view models, while the same event reuses one; the event is passed in as a
    // construction parameter.
    val viewModel: EventVideoViewModel = koinViewModel(key = event.eventId.toString()) {
        parametersOf(event)
    }
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the event; isResumed is true while the lifecycle is resumed and goes false on
    // pause, on leaving composition, or before the effect restarts for a new event.
    LifecycleResumeEffect(event) {
        viewModel.isResumed = true
        onPauseOrDispose {
            viewModel.isResumed = false
        }
    }
    // Returning before the Spacer means an event without clips adds no height at all, not even the
    // top spacing.
    if (uiState.clips.isEmpty()) return
    Spacer(modifier = Modifier.height(SsTheme.spacing.s))
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The camera name heading appears only when startedBy is non-null and empty; a null or
        // non-empty startedBy leaves the clip without a title.
        uiState.clips.forEach { clip ->
            if (clip.startedBy?.isEmpty() == true) {
                TitleSmallText(clip.cameraName)
                Spacer(modifier = Modifier.height(SsTheme.spacing.xxs))
            }
            // uiState is one of the remember keys, so the tap lambda is rebuilt on every state
            // change and never reads a stale shouldShowPlayButton.
            val clipModifier = Modifier.fillMaxWidth()
                .clickable(
                    onClick = remember(clip, viewModel, onClickClipHandler, event, uiState) {
                        {
                            // Only a clip showing a frame reports the play tap, passing whether
                            // the play button was visible; the caller's handler runs for every
                            // state.
                            if (clip.state is EventVideoUiClipState.Frame) {
                                viewModel.onPlayButtonTapped(uiState.shouldShowPlayButton)
                            }
                            // Expects a clip with the same id in event.video.clips; first throws
                            // NoSuchElementException if none matches.
                            onClickClipHandler(
                                event.video.clips.first { it.clipId == clip.id }
                            )
                        }
                    }
                )
            // Only a playable clip receives the shared playback progress; every other clip gets 0,
            // which leaves its transparent-track playback bar empty.
            EventVideoClip(
                clip = clip,
                playbackProgress = if (clip.isPlayable()) uiState.playbackProgress else 0.0f,
                shouldShowPlayButton = uiState.shouldShowPlayButton,
                onSizeChanged = remember(viewModel, clip) {
                    {
                        // The clip id goes with the size so the view model can keep a separate
                        // container size for each clip.
                        viewModel.onClipContainerSizeChanged(clip.id, it)
                    }
                },
                onClipNotAvailable = onClickClipUnavailable,
                modifier = clipModifier
            )
            Spacer(modifier = Modifier.height(SsTheme.spacing.s))
        }
    }
}

// A NotAvailable clip that is still processing shows a processing message instead of the unavailable error.
@Composable
private fun EventVideoClip(
    clip: EventVideoUiClip,
    playbackProgress: Float,
    shouldShowPlayButton: Boolean,
    onSizeChanged: (size: IntSize) -> Unit,
    onClipNotAvailable: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Last height in pixels reported by onSizeChanged, fed back into the height modifier below; it
    // is 0 until the first report arrives.
    val heightPx = remember { mutableIntStateOf(0) }
    // Modifier order matters: width comes from the caller, aspectRatio derives the height from it,
    // the box is clipped to the card shape before the black background is drawn, and the measured
    // height is then applied back as a fixed height.
    Box(
        modifier = modifier
            .aspectRatio(clip.aspectRatio)
            .clip(shape = OnBoardingCard.shape)
            .onSizeChanged(
                remember(onSizeChanged) {
                    {
                        heightPx.intValue = it.height
                        onSizeChanged(it)
                    }
                }
            )
            .background(colorResource(id = ComposeUiR.color.ss_black))
            .height(with(LocalDensity.current) { heightPx.intValue.toDp() }),
        contentAlignment = Alignment.TopStart
    ) {
        // Exactly one content composable is chosen per clip state; the two bars below are drawn
        // after it, so they always sit on top.
        when (val state = clip.state) {
            is EventVideoUiClipState.Frame -> EventVideoClipFrameAvailable(state.bitmap, shouldShowPlayButton)
            is EventVideoUiClipState.FrameNotAvailable -> EventVideoClipFrameNotAvailable(state.bitmap, state.isProcessing)
            is EventVideoUiClipState.NotAvailable -> EventVideoClipNotAvailable(
                state.isProcessing,
                remember(clip, onClipNotAvailable) {
                    {
                        // Reads the state from the clip at tap time, and forwards the tap only for
                        // a clip that is not processing.
                        if (!(clip.state as EventVideoUiClipState.NotAvailable).isProcessing) {
                            onClipNotAvailable()
                        }
                    }
                }
            )
            EventVideoUiClipState.CommunicationError -> EventVideoClipCommunicationError()
            EventVideoUiClipState.NoContent -> EventVideoClipNoContent()
            EventVideoUiClipState.Removed -> EventVideoClipRemoved()
        }
        // Both bars sit at the bottom-left; playback is composed last, so it covers the download
        // bar where the two overlap.
        DownloadProgress(
            clip.downloadProgress,
            Modifier.align(Alignment.BottomStart)
        )
        PlaybackProgress(
            playbackProgress,
            Modifier.align(Alignment.BottomStart)
        )
    }
}

@Composable
private fun EventVideoClipNoContent() {
    // Placeholder for a clip with no content yet: the box fills with a color that pulses between
    // two grays.
    val start = colorResource(ComposeUiR.color.ss_gray_alt2)
    val end = colorResource(ComposeUiR.color.ss_gray_alt1)
    val animatedColor = remember { Animatable(start) }
    val tweenSpec = tween<Color>(
        durationMillis = integerResource(R.integer.event_card_video_loading_anim_duration),
        easing = LinearEasing
    )
    // Keyed on Unit, so the loop starts once when the placeholder enters composition and is
    // cancelled when it leaves; the first leg goes start to end, then each loop goes back to start
    // and on to end, with every leg lasting the resource duration at linear easing.
    LaunchedEffect(Unit) {
        animatedColor.animateTo(end, tweenSpec)
        while (true) {
            animatedColor.animateTo(start, tweenSpec)
            animatedColor.animateTo(end, tweenSpec)
        }
    }
    Box(
        modifier = Modifier.fillMaxSize()
            .background(animatedColor.value)
    )
}

@Composable
private fun EventVideoClipNotAvailable(isProcessing: Boolean, onClick: (() -> Unit)? = null) {
    // The processing overlay has no button, so onClick is used only in the not-available branch.
    if (isProcessing) {
        VideoErrorOverlay(
            icon = R.drawable.ic_video_processing,
            title = stringResource(R.string.processing),
            message = stringResource(R.string.video_processing_message)
        )
    } else {
        VideoErrorOverlay(
            icon = R.drawable.ic_no_video,
            title = stringResource(R.string.no_video),
            button1Text = stringResource(R.string.underline_learn_more),
            button1OnClick = onClick
        )
    }
}

@Composable
private fun EventVideoClipRemoved() {
    VideoErrorOverlay(
        icon = R.drawable.ic_removed,
        title = stringResource(R.string.video_removed_title)
    )
}

@Composable
private fun EventVideoClipCommunicationError() {
    VideoErrorOverlay(
        icon = R.drawable.ic_unable_stream_video,
        title = stringResource(CommonR.string.network_request_error_message_1)
    )
}

@Composable
private fun EventVideoClipFrameAvailable(bitmap: ImageBitmap, shouldShowPlayButton: Boolean) {
    // The frame fills the box; when requested, a 24 dp play icon at half opacity is centered over
    // it.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Image(
            bitmap = bitmap,
            contentDescription = "",
            modifier = Modifier.fillMaxSize()
        )
        if (shouldShowPlayButton) {
            Image(
                painter = painterResource(R.drawable.ic_play_icon),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .alpha(alpha = 0.5f)

            )
        }
    }
}

@Composable
private fun EventVideoClipFrameNotAvailable(bitmap: ImageBitmap?, isProcessing: Boolean) {
    // The last frame is optional; when present it is dimmed to half opacity behind the message
    // column.
    if (bitmap != null) {
        Image(bitmap = bitmap, contentDescription = "", modifier = Modifier.fillMaxSize().alpha(alpha = 0.5f))
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Processing and no-video branches share one layout: icon, light-gray title, a 10 dp gap,
        // then centered body text.
        if (isProcessing) {
            Image(painter = painterResource(R.drawable.ic_video_processing), contentDescription = "")
            TitleSmallText(
                text = stringResource(R.string.processing),
                color = colorResource(ComposeUiR.color.ss_gray_light)
            )
            Spacer(modifier = Modifier.height(10.dp))
            LabelLargeText(
                text = stringResource(R.string.video_processing_message),
                color = colorResource(ComposeUiR.color.ss_gray_light),
                textAlign = TextAlign.Center
            )
        } else {
            Image(painter = painterResource(R.drawable.ic_no_video), contentDescription = "")
            TitleSmallText(
                text = stringResource(R.string.no_video),
                color = colorResource(ComposeUiR.color.ss_gray_light)
            )
            Spacer(modifier = Modifier.height(10.dp))
            LabelLargeText(
                text = stringResource(R.string.no_video_message),
                color = colorResource(ComposeUiR.color.ss_gray_light),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun DownloadProgress(progress: Float, modifier: Modifier = Modifier) {
    // A progress of exactly 0 skips the animation, so a reset drops the bar straight to empty;
    // because the animated state is then dropped, the next nonzero value starts at its own target,
    // e.g. 0 to 0.4 jumps to 0.4, while 0.4 to 0.7 animates.
    val animatedProgress = if (progress == 0.0f) {
        0.0f
    } else {
        animateFloatAsState(
            progress,
            ProgressIndicatorDefaults.ProgressAnimationSpec
        ).value
    }
    @Suppress("MagicNumber")
    LinearProgressIndicator(
        progress = {
            animatedProgress
        },
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp),
        color = colorResource(ComposeUiR.color.ss_gray_medium),
        trackColor = colorResource(ComposeUiR.color.ss_black_60),
    )
}

@Composable
private fun PlaybackProgress(progress: Float, modifier: Modifier = Modifier) {
    val animatedProgress = if (progress == 0.0f) {
        0.0f
    } else {
        animateFloatAsState(
            progress,
            ProgressIndicatorDefaults.ProgressAnimationSpec
        ).value
    }
    @Suppress("MagicNumber")
    LinearProgressIndicator(
        progress = {
            animatedProgress
        },
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp),
        color = colorResource(ComposeUiR.color.ss_blue_base),
        trackColor = Color.Transparent,
    )
}

@Preview
@Composable
private fun PreviewEventVideoClipProcessing() {
    SsTheme {
        // Preview of the processing overlay without a tap handler.
        EventVideoClipNotAvailable(isProcessing = true)
    }
}

@Preview
@Composable
private fun PreviewEventVideoClipNotAvailable() {
    SsTheme {
        EventVideoClipNotAvailable(isProcessing = false)
    }
}

@Preview
@Composable
private fun PreviewEventVideoClipAvailable() {
    SsTheme {
        // A blank 1280 x 720 ARGB bitmap stands in for a decoded frame, so the preview shows only
        // the layout and the play icon state.
        val bitmap = ImageBitmap(
            1280,
            720,
            ImageBitmapConfig.Argb8888,
            hasAlpha = true,
            colorSpace = ColorSpaces.Srgb
        )
        EventVideoClipFrameAvailable(bitmap, shouldShowPlayButton = false)
    }
}

@Preview
@Composable
private fun PreviewEventVideoClipAvailableWithPlayButton() {
    SsTheme {
        val bitmap = ImageBitmap(
            1280,
            720,
            ImageBitmapConfig.Argb8888,
            hasAlpha = true,
            colorSpace = ColorSpaces.Srgb
        )

        EventVideoClipFrameAvailable(bitmap, shouldShowPlayButton = true)
    }
}
