/*
 * Shows a camera's live MJPEG stream in Compose, driven by a view model obtained from Koin. The
 * entry composable asks the view model to play the given camera and collects its UI state while
 * the lifecycle allows. For each state it draws one of three things: a pulsing gray placeholder
 * while loading, the current frame bitmap while playing, or an error message. The outer box takes
 * its height from the state's aspect ratio.
 */
package com.normetra.mobile.features.dashboard.timeline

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun LiveMjpegPlayer(
    cameraUuid: String,
) {
    val viewModel: LiveMjpegPlayerViewModel = koinViewModel()

    val state = viewModel.uiState.collectAsStateWithLifecycle().value

    // Keyed on cameraUuid, so play runs again only when a different id arrives; recompositions
    // caused by new frames do not restart it.
    LaunchedEffect(key1 = cameraUuid) {
        viewModel.play(cameraUuid)
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(state.aspectRatio),
        contentAlignment = Alignment.TopStart,
    ) {
        when (state) {
            // Idle draws nothing, leaving an empty box sized by the aspect ratio.
            LiveMjpegPlayerUiState.Idle -> Unit
            is LiveMjpegPlayerUiState.Loading -> LiveMjpegPlayerLoading()
            is LiveMjpegPlayerUiState.Playing -> LiveMjpegPlayerFrame(state.currentFrame)
            is LiveMjpegPlayerUiState.Error -> LiveMjpegPlayerError(state.throwable)
        }
    }
}

@Composable
private fun LiveMjpegPlayerLoading() {
    val fromColor = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_gray_alt2)
    val toColor = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_gray_alt1)
    // remember keeps one Animatable across recompositions, so the pulse is not reset, and it
    // starts at fromColor.
    val loadingAnimation = remember {
        Animatable(fromColor)
    }
    val animSpec = tween<Color>(
        durationMillis = integerResource(R.integer.event_card_video_loading_anim_duration),
        easing = LinearEasing,
    )
    // Pulses the placeholder background back and forth between the two colors indefinitely.
    LaunchedEffect(Unit) {
        // The first leg runs from the start color to toColor, then the loop alternates, each leg
        // taking the resource duration; it stops only when the coroutine is cancelled as the
        // placeholder leaves composition.
        loadingAnimation.animateTo(toColor, animSpec)
        while (true) {
            loadingAnimation.animateTo(fromColor, animSpec)
            loadingAnimation.animateTo(toColor, animSpec)
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(loadingAnimation.value)
    )
}

@Composable
private fun LiveMjpegPlayerFrame(bitmap: ImageBitmap) {
    Image(
        bitmap = bitmap,
        contentDescription = "",
        modifier = Modifier.fillMaxSize(),
    )
}

@Composable
private fun LiveMjpegPlayerError(e: Throwable) {
    TitleLargeText(
        text = "Could not play stream: ${e.message}",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
    )
}
