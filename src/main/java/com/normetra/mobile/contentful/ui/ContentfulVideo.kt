/*
 * Shows a Contentful video entry as an optional title bar above either a thumbnail with a play
 * button or an inline Media3 player. The player comes from rememberPlayerWithLifecycle, which ties
 * it to the lifecycle and reports watch progress to analytics when the composable leaves
 * composition. A frame listener sizes both the thumbnail box and the player box from the first
 * rendered frame, starting from 16:9. A translated lastVideoPosition value, when it is numeric,
 * seeks the inline player, and the expand button hands the URL and the current position to the
 * video host.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.contentful.ui

import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil3.compose.AsyncImage
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.R
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.io.LocalContentfulVariableTranslator
import com.normetra.mobile.contentful.model.ContentfulVideo
import com.normetra.mobile.network.extensions.isTrue
import kotlin.math.abs
import org.koin.compose.getKoin
import org.koin.compose.koinInject

/**
 * videoIsPlaying starts from the autoplay flag, and the only place that sets it is the play
 * button, which sets it to true, so once the player branch is shown it stays for the rest of this
 * composition.
 */
@Composable
fun ContentfulVideo(
    modifier: Modifier = Modifier,
    video: ContentfulVideo,
    analytics: SSContentfulAnalytics = koinInject()
) {
    val host = LocalContentfulVideoHost.current
    val translator = LocalContentfulVariableTranslator.current
    var videoIsPlaying by remember { mutableStateOf(video.autoplay.isTrue()) }
    val exoPlayer = rememberPlayerWithLifecycle(
        onVideoPlayerClosed = analytics::videoPlayerClosed,
        entryId = video.id,
        videoName = video.name
    )
    val coroutineScope = rememberCoroutineScope()
    val videoAspectRatioState = remember { mutableFloatStateOf(16f / 9f) }
    val videoAspectRatio by videoAspectRatioState
    var videoPosition by remember { mutableStateOf<Long?>(null) }
    // The translated value is read on every recomposition, but the LaunchedEffect below converts
    // it only when it changes. Anything that is not a whole number leaves videoPosition null, so
    // no seek happens.
    val lastVideoPosition = translator.translate("{{lastVideoPosition}}")

    // Runs once per player instance. The cast depends on rememberPlayerWithLifecycle returning an
    // ExoPlayer, which it does.
    LaunchedEffect(exoPlayer) {
        val player = exoPlayer as ExoPlayer
        player.setVideoFrameMetadataListener(
            ContentfulVideoFrameListener(coroutineScope, videoAspectRatioState, player)
        )
    }

    LaunchedEffect(lastVideoPosition) {
        videoPosition = lastVideoPosition.toString().toLongOrNull()
    }

    Column {
        video.title?.let { title ->
            Box(modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.shape)
                .padding(SsTheme.spacing.s), contentAlignment = Alignment.TopStart) {
                TitleMediumText(title, color = SsTheme.colors.buttonPrimaryFg)
            }
        }
        if (!videoIsPlaying) {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(videoAspectRatio),
                contentAlignment = Alignment.Center) {

                // With no thumbnail URL, only the play button shows. A failed load is sent to
                // analytics with the throwable's message.
                video.thumbnail?.url?.let { url ->
                    AsyncImage(
                        model = url,
                        contentDescription = "",
                        imageLoader = koinInject(qualifier = CONTENTFUL_IMAGE_LOADER),
                        modifier = Modifier.fillMaxWidth(),
                        contentScale = ContentScale.FillHeight,
                        onError = {
                            analytics.imageError(
                                video.id,
                                ContentfulComponentTypeAnalytics.VideoThumbnail,
                                it.result.throwable.message
                            )
                        }
                    )
                }

                IconButton(onClick = {
                    videoIsPlaying = true
                }) {
                    PlayIcon()
                }
            }
        } else {
            // The factory runs when the view is created. It loads the video URL if there is one,
            // prepares and starts the player, and loops it with REPEAT_MODE_ONE because
            // videoIsPlaying is true in this branch. It also wires the expand and mute buttons of
            // the custom layout.
            AndroidView(
                factory = { context ->
                    video.video?.url?.let { url ->
                        exoPlayer.setMediaItem(MediaItem.fromUri(url.toString()))
                    }
                    exoPlayer.prepare()
                    exoPlayer.playWhenReady = videoIsPlaying
                    exoPlayer.repeatMode = if (videoIsPlaying) {
                        Player.REPEAT_MODE_ONE
                    } else {
                        Player.REPEAT_MODE_OFF
                    }
                    val playerView = LayoutInflater
                        .from(context)
                        .inflate(R.layout.contentful_video_player, null, false) as PlayerView
                    playerView.player = exoPlayer
                    playerView.setUseController(true)
                    video.video?.url?.let { url ->
                        playerView.requireViewById<View>(R.id.expand_button).setOnClickListener {
                            // The host receives the URL and the current position in milliseconds.
                            // Nothing here pauses the inline player.
                            host.onPlayVideo(url, exoPlayer.currentPosition)
                        }
                    }
                    playerView.requireViewById<View>(R.id.mute_button).setOnClickListener(MuteClickListener(exoPlayer))
                    playerView
                },
                modifier = modifier
                    .fillMaxWidth()
                    .aspectRatio(videoAspectRatio),
                onRelease = {
                    it.player = null
                },
                update = {
                    videoPosition?.let { newVideoPosition ->
                        if (abs(exoPlayer.currentPosition - newVideoPosition) > 1000) {
                            // Seeks only when the saved position differs by more than one second.
                            // For example, with the current position at 5000 ms, a saved 5800 ms
                            // does nothing and a saved 7000 ms seeks.
                            exoPlayer.seekTo(newVideoPosition)
                        }
                        // Cleared after a single check, so later updates do not seek again until
                        // lastVideoPosition changes and the effect sets a new value.
                        videoPosition = null
                    }
                }
            )
        }
    }
}

/**
 * Maps lifecycle events onto the player and ignores all others. Nothing here resumes playback on
 * ON_START or ON_RESUME.
 */
private fun getPlayerLifecycleObserver(
    exoPlayer: Player
): LifecycleEventObserver {
    return LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                exoPlayer.pause()
            }
            Lifecycle.Event.ON_STOP -> {
                exoPlayer.stop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                exoPlayer.release()
            }
            else -> {}
        }
    }
}

/**
 * Supplies the player and owns its teardown. The instance comes from Koin's root scope, the
 * lifecycle observer stays attached while the composable is in composition, and on dispose the
 * progress is reported before the player is stopped, emptied and released.
 */
@Composable
private fun rememberPlayerWithLifecycle(
    onVideoPlayerClosed: (id: ContentfulId, duration: Float, completion: Float, videoName: String?) -> Unit,
    entryId: ContentfulId,
    videoName: String?,
): Player {
    val koin = getKoin()
    val exoPlayer = remember {
        // remember keeps the same instance across recompositions instead of asking Koin again each
        // time.
        koin.scopeRegistry.rootScope.get<ExoPlayer>()
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle: Lifecycle = lifecycleOwner.lifecycle

    DisposableEffect(lifecycle, exoPlayer) {
        val playerObserver = getPlayerLifecycleObserver(exoPlayer)

        lifecycle.addObserver(playerObserver)

        onDispose {
            val (completion, duration) = exoPlayer.run {
                val duration = duration
                val position = currentPosition
                // Duration is not positive while it is unknown, because Media3 reports an unset
                // time then. In that case both values fall back to zero.
                if (duration > 0) {
                    // The first value is the percent watched and the second is the position in
                    // seconds. For example, a position of 15000 ms in a 60000 ms video gives
                    // completion 25 and duration 15.
                    Pair((position.toFloat() / duration.toFloat()) * 100, position.toFloat() / 1000)
                } else {
                    Pair(0.0f, 0.0f)
                }
            }
            onVideoPlayerClosed.invoke(
                entryId,
                duration,
                completion,
                videoName
            )
            // Progress is read above, before these calls, because stopping the player and clearing
            // the media reset the position and duration.
            exoPlayer.playWhenReady = false
            exoPlayer.stop()
            exoPlayer.clearMediaItems()
            exoPlayer.release()

            // Detaches the observer so that later lifecycle events no longer reach this player.
            lifecycle.removeObserver(playerObserver)
        }
    }

    return exoPlayer
}

/** The play button over the thumbnail: the white play icon in its own colours. */
@Composable
private fun PlayIcon() {
    Image(painter = painterResource(R.drawable.ic_play_icon_white), contentDescription = null)
}
