/*
 * Plays a list of images as a looping animation, showing each for its own time in milliseconds.
 * GifContainer holds the current index in state remembered per list, and GifContent draws that
 * image, waits its time, then calls back to move the index on.
 */
package com.normetra.mobile.compose_ui.dsm.gif

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun GifContainer(images: List<GifImage>) {
    val imageState: MutableState<Int> = remember(images) { mutableStateOf(0) }
    LaunchedEffect(images) {
        imageState.value = 0
    }
    // Throws on an empty list.
    val gifImage = images[imageState.value]
    val onImageFinished: () -> Unit = {
        imageState.value = if (imageState.value == images.size - 1) {
            0
        } else {
            imageState.value + 1
        }
    }
    GifContent(gifImage, onImageFinished)
}

@Composable
private fun GifContent(gifImage: GifImage, onImageFinished: () -> Unit) {
    Image(
        painter = gifImage.painter,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth()
    )
    // Keyed on the painter, so a new image cancels any pending delay and starts its own timer.
    LaunchedEffect(gifImage.painter) {
        launch {
            delay(gifImage.timeToDisplay)
            onImageFinished()
        }
    }
}
