/*
 * Draws the video section of an event card. Each clip from a per-event view model becomes a black
 * box sized by its aspect ratio. The box's content depends on the clip's UI state, and download
 * and playback bars sit along its bottom edge. EventVideoPlayer gets the view model keyed by event
 * id and tells it when the screen starts or stops and when the card leaves composition. It also
 * reports each clip container's measured size and forwards clip clicks to the caller.
 * EventVideoClip picks the state-specific content, and the two progress composables animate only
 * between nonzero values.
 */
package com.normetra.mobile.features.dashboard.timeline2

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.Label1Text
import com.normetra.mobile.compose_ui.theme.SsBlack
import com.normetra.mobile.compose_ui.theme.SsBlack60
import com.normetra.mobile.compose_ui.theme.SsBlueBase
import com.normetra.mobile.compose_ui.theme.SsGrayAlt1
import com.normetra.mobile.compose_ui.theme.SsGrayAlt2
import com.normetra.mobile.compose_ui.theme.SsGrayLight
import com.normetra.mobile.compose_ui.theme.SsGrayMedium
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.Title3Text
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun EventVideoPlayer(
    modifier: Modifier = Modifier,
    event: Event,
    onClickClipHandler: (Clip) -> Unit,
    onClickClipUnavailable: () -> Unit,
) {
    // The key gives each event id its own view model instance, so cards for different events stay
    // apart and the same event keeps its instance across recompositions; parametersOf hands the
    // event to the view model's construction.
    val viewModel: EventVideoViewModel = koinViewModel(key = event.eventId.toString()) { parametersOf(event) }
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on event, this marks the view model not resumed when the card leaves composition or
    // the event changes. That covers the case where this content goes away while the screen itself
    // stays started and no onStop arrives.
    DisposableEffect(event) {
        onDispose {
            viewModel.setResumed(false)
        }
    }

    // Start sets resumed to true and stop sets it to false, so the view model follows the screen's
    // visibility while the card is composed.
    LifecycleEvents(
        onStart = { viewModel.setResumed(true) },
        onStop = { viewModel.setResumed(false) },
    )

    // With no clips nothing is drawn, not even an empty Column. The effects above are already
    // registered, because they run before this return.
    if (uiState.clips.isEmpty()) return

    Column(modifier = modifier) {
        // A camera-name header appears only when there are several clips. With two clips each gets
        // its header and spacer; a single clip shows none.
        uiState.clips.forEach { clip ->
            val shouldDisplayClipInfo = uiState.clips.size > 1

            if (shouldDisplayClipInfo) {
                EventVideoClipInfo(clip = clip)
                Spacer(Modifier.height(5.dp))
            }

            // Only a playable clip receives the shared playback progress. Others get 0, which the
            // bar draws at once without animating. Size reports carry the clip id so the view
            // model can tell the containers apart.
            EventVideoClip(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Maps the UI clip back to the network Clip by matching clipId to the UI
                        // id; first throws NoSuchElementException if no clip in event.video.clips
                        // matches.
                        val clipId = event.video.clips.first { it.clipId == clip.id }
                        onClickClipHandler(clipId)
                    },
                clip = clip,
                playbackProgress = if (clip.isPlayable()) uiState.playbackProgress else 0f,
                onSizeChanged = { viewModel.onClipContainerSizeChanged(clipId = clip.id, size = it) },
                onClipNotAvailable = onClickClipUnavailable,
            )

            Spacer(Modifier.height(5.dp))
        }
    }
}

@Composable
private fun EventVideoClipInfo(
    clip: EventVideoUiClip,
) {
    Title3Text(text = clip.cameraName)
}

@Composable
private fun EventVideoClip(
    clip: EventVideoUiClip,
    playbackProgress: Float,
    onSizeChanged: (IntSize) -> Unit,
    onClipNotAvailable: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The modifier order matters. aspectRatio derives the height from the width set by the caller,
    // and clip rounds the corners before the black background is drawn. onSizeChanged reports the
    // size that aspectRatio settled on.
    Box(
        modifier = modifier
            .aspectRatio(clip.aspectRatio)
            .clip(RoundedCornerShape(3.dp))
            .onSizeChanged(onSizeChanged)
            .background(color = SsBlack),
    ) {
        // Branches are tried in order. Singleton states are compared with ==, while the others are
        // matched by type, so smart casts expose isProcessing and bitmap. Any other state leaves
        // the box black, but the progress bars below are still drawn.
        when {
            clip.state == EventVideoUiClipState.NoContent -> {
                EventVideoClipNoContent()
            }
            clip.state is EventVideoUiClipState.NotAvailable -> {
                val isProcessing = clip.state.isProcessing
                // Remembered on clip and onClipNotAvailable, so the same lambda instance is reused
                // until either one changes.
                val onClipNotAvailableHandler = remember(clip, onClipNotAvailable) {
                    {
                        // only clips that aren't processing react to clicks
                        if (!clip.state.isProcessing) {
                            onClipNotAvailable()
                        }
                    }
                }
                EventVideoClipNotAvailable(
                    isProcessing = isProcessing,
                    onClick = onClipNotAvailableHandler,
                )
            }
            clip.state is EventVideoUiClipState.Frame -> {
                EventVideoClipFrameAvailable(bitmap = clip.state.bitmap)
            }
            clip.state is EventVideoUiClipState.FrameNotAvailable -> {
                EventVideoClipFrameNotAvailable(
                    previousBitmap = clip.state.bitmap,
                    isProcessing = clip.state.isProcessing,
                )
            }
            clip.state == EventVideoUiClipState.Removed -> {
                EventVideoClipRemoved()
            }
            clip.state == EventVideoUiClipState.CommunicationError -> {
                EventVideoClipCommunicationError()
            }
            else -> {
                // do nothing
            }
        }

        // Both bars share the bottom-start spot. Playback is drawn second, so it lies on top, and
        // its transparent track lets the gray download bar show beyond the playback point.
        DownloadProgress(clip.downloadProgress, Modifier.align(Alignment.BottomStart))
        PlaybackProgress(playbackProgress, Modifier.align(Alignment.BottomStart))
    }
}

@Composable
private fun EventVideoClipNoContent() {
    // Loops the box colour between these two grays to show that content is loading.
    val colorStart = SsGrayAlt2
    val colorFinish = SsGrayAlt1
    // remember keeps the Animatable across recompositions, so the loop carries on from its current
    // colour instead of restarting.
    val animatedColor = remember { Animatable(colorStart) }
    val animationDurationMillis = integerResource(R.integer.event_card_video_loading_anim_duration)
    val infiniteColorAnimationSpec = tween<Color>(
        durationMillis = animationDurationMillis,
        easing = LinearEasing,
    )
    // Starts once when this state enters composition and is cancelled when it leaves, which is
    // what ends the endless loop. Each leg lasts the resource duration, so a full gray-to-gray
    // cycle takes twice that.
    LaunchedEffect(Unit) {
        while (true) {
            animatedColor.animateTo(colorFinish, infiniteColorAnimationSpec)
            animatedColor.animateTo(colorStart, infiniteColorAnimationSpec)
        }
    }
    Box(Modifier.fillMaxSize().background(color = animatedColor.value))
}

@Composable
private fun EventVideoClipNotAvailable(isProcessing: Boolean, onClick: (() -> Unit)? = null) {
    // A processing clip shows an explanation with no action. Otherwise a "learn more" text carries
    // the click handler.
    if (isProcessing) {
        VideoErrorOverlay(
            icon = R.drawable.ic_video_processing,
            mainText = stringResource(R.string.processing),
            secondaryText = stringResource(R.string.video_processing_message),
        )
    } else {
        VideoErrorOverlay(
            icon = R.drawable.ic_no_video,
            mainText = stringResource(R.string.no_video),
            clickableText = stringResource(R.string.underline_learn_more),
            onClickableTextAction = onClick,
        )
    }
}

/**
 * Shows the not-processing variant inside the theme, with a no-op click.
 */
@Preview(name = "[Timeline Clip] EventVideoClipNotAvailable")
@Composable
private fun PreviewEventVideoClipNotAvailable() {
    SsTheme {
        EventVideoClipNotAvailable(isProcessing = false, onClick = { })
    }
}

@Composable
private fun EventVideoClipRemoved() {
    // A fixed overlay with no secondary text and no click action.
    VideoErrorOverlay(
        icon = R.drawable.ic_removed,
        mainText = stringResource(R.string.video_removed_title),
    )
}

@Composable
private fun EventVideoClipCommunicationError() {
    VideoErrorOverlay(
        icon = R.drawable.ic_unable_stream_video,
        mainText = stringResource(R.string.network_request_error_message_1),
    )
}

@Composable
private fun EventVideoClipFrameAvailable(bitmap: ImageBitmap) {
    // With fillMaxSize and Image's default ContentScale.Fit, the frame is scaled to fit inside the
    // box while keeping its own proportions.
    Image(
        bitmap = bitmap,
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun EventVideoClipFrameNotAvailable(previousBitmap: ImageBitmap?, isProcessing: Boolean) {
    // The last known frame is shown at half opacity beneath the message. With a null bitmap only
    // the message appears on the black background.
    if (previousBitmap != null) {
        Image(
            bitmap = previousBitmap,
            contentDescription = "",
            modifier = Modifier
                .fillMaxSize()
                .alpha(0.5f),
        )
    }

    // Declared after the image, so the icon and texts are drawn above the dimmed frame.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        if (isProcessing) {
            Image(
                painter = painterResource(R.drawable.ic_video_processing),
                contentDescription = "",
            )
            Title3Text(text = stringResource(R.string.processing), color = SsGrayLight)
            Spacer(Modifier.height(10.dp))
            Label1Text(
                text = stringResource(R.string.video_processing_message),
                color = SsGrayLight,
                align = TextAlign.Center,
            )
        } else {
            Image(
                painter = painterResource(R.drawable.ic_no_video),
                contentDescription = "",
            )
            Title3Text(text = stringResource(R.string.no_video), color = SsGrayLight)
            Spacer(Modifier.height(10.dp))
            Label1Text(
                text = stringResource(R.string.no_video_message),
                color = SsGrayLight,
                align = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun DownloadProgress(progress: Float, modifier: Modifier = Modifier) {
    // A value of 0 skips animateFloatAsState, so a drop such as 0.6 to 0 shows at once. When
    // progress later becomes 0.3, the animation state is created fresh at 0.3, so that step also
    // appears at once. Only changes between nonzero values, such as 0.3 to 0.6, animate.
    val animatedProgress = if (progress == 0.toFloat()) 0.toFloat() else animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
    ).value

    LinearProgressIndicator(
        progress = animatedProgress,
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp),
        color = SsGrayMedium,
        backgroundColor = SsBlack60,
    )
}

@Composable
private fun PlaybackProgress(progress: Float, modifier: Modifier = Modifier) {
    // Uses the same zero bypass as DownloadProgress. The blue bar has a transparent track, so only
    // the played part is visible over the download bar.
    val animatedProgress = if (progress == 0.toFloat()) 0.toFloat() else animateFloatAsState(
        targetValue = progress,
        animationSpec = ProgressIndicatorDefaults.ProgressAnimationSpec,
    ).value

    LinearProgressIndicator(
        progress = animatedProgress,
        modifier = modifier
            .fillMaxWidth()
            .height(4.dp),
        color = SsBlueBase,
        backgroundColor = Color.Transparent,
    )
}
