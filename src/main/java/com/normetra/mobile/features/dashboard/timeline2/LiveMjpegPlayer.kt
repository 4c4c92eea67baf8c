/*
 * Shows a camera's live MJPEG stream inside a full-width box whose aspect ratio comes from the
 * view model's state. The screen starts playback for the given camera, then draws whichever state
 * the view model emits: a pulsing gray placeholder while loading, the current frame bitmap while
 * playing, or the error message.
 */
package com.normetra.mobile.features.dashboard.timeline2

import androidx.compose.animation.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextAlign
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.Title1Text
import com.normetra.mobile.compose_ui.theme.ssGrayAlt1
import com.normetra.mobile.compose_ui.theme.ssGrayAlt2
import org.koin.androidx.compose.koinViewModel

@Composable
fun LiveMjpegPlayer(cameraUuid: String) {
    val viewModel = koinViewModel<LiveMjpegPlayerViewModel>()
    // Reading value here makes the whole box recompose on every emitted state, including each new
    // frame.
    val uiState: LiveMjpegPlayerUiState = viewModel.uiState.collectAsState().value

    // Keyed on cameraUuid, so play runs once on entry and runs again whenever a different camera
    // is passed in.
    LaunchedEffect(cameraUuid) {
        viewModel.play(cameraUuid)
    }

    // The aspectRatio modifier needs a positive ratio, and every state supplies one, so the box
    // keeps a fixed shape across state changes.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(uiState.aspectRatio),
    ) {
        // Any other state draws nothing, leaving an empty box at the state's ratio.
        when (uiState) {
            is LiveMjpegPlayerUiState.Loading -> {
                LiveMjpegPlayerLoading()
            }
            is LiveMjpegPlayerUiState.Playing -> {
                LiveMjpegPlayerFrame(uiState.currentFrame)
            }
            is LiveMjpegPlayerUiState.Error -> {
                LiveMjpegPlayerError(uiState.throwable)
            }
            else -> {}
        }
    }
}

@Composable
private fun LiveMjpegPlayerLoading() {

    // Remembered so recompositions keep the same animation instead of restarting the pulse.
    val color = remember { Animatable(ssGrayAlt2) }
    val tween = tween<Color>(
        durationMillis = integerResource(id = R.integer.event_card_video_loading_anim_duration),
        easing = LinearEasing
    )

    // Pulse the placeholder background between the two grays until the composable leaves
    LaunchedEffect(Unit) {
        // This first leg runs once; each loop pass after it is a full cycle lasting two tween
        // durations.
        color.animateTo(ssGrayAlt1, tween)
        while (true) {
            color.animateTo(ssGrayAlt2, tween)
            color.animateTo(ssGrayAlt1, tween)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color.value)
    )
}


@Composable
private fun LiveMjpegPlayerFrame(bitmap: ImageBitmap) {
    // Image's default ContentScale.Fit letterboxes frames whose shape differs from the box.
    Image(
        modifier = Modifier
            .fillMaxSize(),
        contentDescription = "",
        bitmap = bitmap
    )
}


@Composable
private fun LiveMjpegPlayerError(e: Throwable) {
    // A null message is interpolated as the text null.
    Title1Text(
        text = "Could not play stream: ${e.message}",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}
