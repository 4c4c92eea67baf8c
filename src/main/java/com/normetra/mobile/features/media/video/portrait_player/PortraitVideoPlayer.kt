/*
 * Plays one looping video full screen in a dark theme, with a close button at the top and a
 * primary action button and progress bar at the bottom. PortraitVideoPlayer builds an ExoPlayer
 * for the url and shares it with a VideoWatchTracker and a PlayerView, and it polls the playback
 * position every 50 ms to drive the progress bar. Overlays draws the controls. Each control logs
 * an analytics event with the tracker's snapshot before it calls its callback. The tracker is
 * attached when the player enters composition, and on dispose it is detached before the player is
 * released.
 */
package com.normetra.mobile.features.media.video.portrait_player

import android.net.Uri
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.onFirstVisible
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.theme.AppThemeConfig
import com.normetra.mobile.compose_ui.theme.SsTheme
import kotlinx.coroutines.delay

/**
 * Shows the video at url. The type value is used only as the "type" field in the three analytics
 * events.
 */
@Composable
fun PortraitVideoPlayer(
    url: String,
    type: String,
    primaryButtonTitle: String,
    onPrimaryButtonClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SsTheme(config = AppThemeConfig.DARK) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .onFirstVisible { logOnViewAnalytic(type = type) },
        ) {
            val context = LocalContext.current
            val uri = remember(url) { Uri.parse(url) }

            // Keyed on url, so a new url builds a new player. The effects keyed on player then
            // release the old player and its tracker. prepare() starts loading, playWhenReady
            // starts playback as soon as it can, and REPEAT_MODE_ONE loops the clip.
            val player = remember(url) {
                ExoPlayer.Builder(context).build().apply {
                    setMediaItem(MediaItem.fromUri(uri))
                    videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                    repeatMode = Player.REPEAT_MODE_ONE
                    prepare()
                    playWhenReady = true
                }
            }

            // One tracker per player, so watch data starts over whenever the url changes.
            val tracker = remember(player) { VideoWatchTracker(player) }

            DisposableEffect(player) {
                tracker.attach()
                onDispose {
                    // The tracker is detached while the player is still unreleased, and only then
                    // is the player released.
                    tracker.detach()
                    player.release()
                }
            }

            // Pause when the user navigates away and resume when they come back.
            LifecycleEventEffect(Lifecycle.Event.ON_STOP) { player.pause() }
            // play() turns playWhenReady back on, so playback resumes from the position where
            // ON_STOP paused it.
            LifecycleEventEffect(Lifecycle.Event.ON_START) { player.play() }

            // Progress updater
            var durationMs by remember { mutableLongStateOf(0L) }
            var positionMs by remember { mutableLongStateOf(0L) }

            // This loop runs until the player key changes or the composable leaves composition.
            // Each pass updates both states, which recomposes the progress bar about 20 times a
            // second.
            LaunchedEffect(player) {
                while (true) {
                    // ExoPlayer reports a negative duration while the length is unknown, so the
                    // clamp keeps durationMs at 0 until it is known.
                    durationMs = player.duration.coerceAtLeast(0L)
                    positionMs = player.currentPosition.coerceAtLeast(0L)
                    delay(50)
                }
            }

            // For example, 3000 ms of a 12000 ms clip gives 0.25. When the duration is 0, the
            // divisor becomes 1, so any positive position clamps to 1f and a zero position gives
            // 0f.
            val progress = (positionMs.toFloat() / durationMs.coerceAtLeast(1L)).coerceIn(0f, 1f)

            // The factory runs once. update reassigns the player on recomposition, so a player
            // rebuilt for a new url is attached to the existing view.
            AndroidView(
                factory = { ctx ->
                    PlayerView(ctx).apply {
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                        useController = false
                        // With the built-in controls hidden, RESIZE_MODE_ZOOM fills the whole view
                        // and crops the video edges to keep its aspect ratio.
                        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        this.player = player
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { view -> view.player = player },
            )

            // Drawn after the AndroidView in the same Box, so the controls sit on top of the
            // video.
            Overlays(
                progress = progress,
                tracker = tracker,
                type = type,
                primaryButtonTitle = primaryButtonTitle,
                onPrimaryButtonClick = onPrimaryButtonClick,
                onClose = onClose,
            )
        }
    }
}

/**
 * Emits two full-width layers into the caller's Box: the close button pinned to the top end, and a
 * bottom column with the action button and progress bar.
 */
@Composable
private fun Overlays(
    progress: Float,
    tracker: VideoWatchTracker,
    type: String,
    primaryButtonTitle: String,
    onPrimaryButtonClick: () -> Unit,
    onClose: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Top + WindowInsetsSides.End))
            .padding(SsTheme.spacing.s),
        contentAlignment = Alignment.TopEnd
    ) {
        IconButton(
            onClick = {
                logOnCloseAnalytic(type = type, videoProgressTracker = tracker)
                onClose()
            },
            modifier = Modifier
                .size(44.dp)
                .background(Color.White.copy(alpha = 0.4f), CircleShape),
            content = {
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                )
            }
        )
    }

    // Arrangement.Bottom stacks the button group above the progress bar at the bottom edge, and
    // the bottom inset lifts both above the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.safeDrawing.only(WindowInsetsSides.Bottom)),
        verticalArrangement = Arrangement.Bottom,
    ) {
        ButtonGroup {
            Button(
                text = primaryButtonTitle,
                onClick = {
                    logTappedAnalytic(type = type, videoProgressTracker = tracker)
                    onPrimaryButtonClick()
                },
                hierarchy = Button.Hierarchy.Primary
            )
        }

        val indicatorColor = Color.White
        // Progress is passed as a lambda, and the empty drawStopIndicator removes the end marker
        // so the bar is a plain square-capped line.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
            color = indicatorColor,
            trackColor = indicatorColor.copy(alpha = 0.25f),
            strokeCap = StrokeCap.Square,
            drawStopIndicator = {},
        )
    }
}

/**
 * Called from onFirstVisible, so it logs when the player first becomes visible.
 */
private fun logOnViewAnalytic(type: String) {
    val bundle = bundleOf("type" to type)
    Analytics.logEvent(com.normetra.mobile.analytics.AnalyticsEvent.Short_Form_Video_Viewed, bundle)
}

/**
 * Reads the tracker at the time of the call. This and logTappedAnalytic build the same bundle and
 * differ only in the event they log.
 */
private fun logOnCloseAnalytic(type: String, videoProgressTracker: VideoWatchTracker) {
    val completionData = videoProgressTracker.snapshot()
    val bundle = bundleOf(
        "type" to type,
        "elapsed_time" to completionData.watchedMs,
        "percentage_watched" to completionData.percentWatched,
    )
    Analytics.logEvent(com.normetra.mobile.analytics.AnalyticsEvent.Short_Form_Video_Dismissed, bundle)
}

private fun logTappedAnalytic(type: String, videoProgressTracker: VideoWatchTracker) {
    val completionData = videoProgressTracker.snapshot()
    val bundle = bundleOf(
        "type" to type,
        "elapsed_time" to completionData.watchedMs,
        "percentage_watched" to completionData.percentWatched,
    )
    Analytics.logEvent(com.normetra.mobile.analytics.AnalyticsEvent.Short_Form_Video_Tapped, bundle)
}
