/*
 * Renders a dashboard event card that downloads snapshot images and shows them as a looping
 * crossfade slideshow, with a pulsing gray box while they load. EventCardContent keys both its
 * result state and its download effect on the snapshot list, so a new list resets the card to the
 * loading box and starts a fresh load. loadSnapshots sends every request through the injected
 * image loader, waits for all of them, and pairs each result with its snapshot's aspect ratio.
 * CardImageSlideshow then steps through those pairs, drawing a placeholder color for failed images
 * and a play icon on top.
 */
package com.normetra.mobile.features.dashboard.overview2.recent_event_card

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import coil3.BitmapImage
import coil3.ImageLoader
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.loopingIterator
import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.di.DASHBOARD_IMAGE_LOADER
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds
import org.koin.compose.koinInject
import timber.log.Timber

@Composable
fun EventCardContent(
    snapshots: List<EventCardSnapshot>,
    retrySnapshotDownloads: Boolean,
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader = koinInject(qualifier = DASHBOARD_IMAGE_LOADER)
) {
    val context = LocalContext.current
    // Keyed on snapshots, so a new list starts again from an empty result and shows the loading
    // box until its own load finishes.
    val imageResults = remember(snapshots) { mutableStateOf(emptyList<ImageResultWithAspectRatio>()) }
    LaunchedEffect(snapshots) {
        imageResults.value = loadSnapshots(context, imageLoader, snapshots, retrySnapshotDownloads)
    }

    // An empty snapshots list also yields empty results, so in that case the loading animation
    // stays on screen.
    if (imageResults.value.isEmpty()) {
        LoadingAnimation(modifier.aspectRatio("16:9".toLocalAspectRatioFloat()))
    } else {
        Box(modifier) {
            CardImageSlideshow(imageResults.value, Modifier.fillMaxWidth())
        }
    }
}

private suspend fun loadSnapshots(
    context: Context,
    imageLoader: ImageLoader,
    snapshots: List<EventCardSnapshot>,
    retry: Boolean
): List<ImageResultWithAspectRatio> {
    val jobs = snapshots.map { snapshot ->
        imageLoader.enqueue(ImageRequest.Builder(context).data(snapshot.url).build()).job
    }
    // awaitAll keeps the order of the jobs, so each index points back to the snapshot that
    // produced the result.
    val results = jobs.awaitAll().mapIndexed { index, result -> ImageResultWithAspectRatio(result, snapshots[index].aspectRatio) }
    val hasErrorResult = results.any { it.imageResult is ErrorResult }
    // Retry once after a delay when any snapshot failed to download
    if (retry && hasErrorResult) {
        val retryDelay = RecentEventCardViewModel.SNAPSHOT_DOWNLOAD_RETRY_DELAY
        Timber.d("Retry Download Snapshots in ${retryDelay.inWholeSeconds} seconds")
        delay(retryDelay)
        // The recursive call passes false, so a batch is tried at most twice. The whole batch is
        // requested again, including images that already succeeded, and the second results are
        // returned even if some still failed.
        return loadSnapshots(context, imageLoader, snapshots, false)
    }
    return results
}

@Composable
private fun CardImageSlideshow(imageResults: List<ImageResultWithAspectRatio>, modifier: Modifier = Modifier) {

    // Keyed on imageResults, so new results build a new iterator. The next line's immediate next()
    // relies on the non-empty check in EventCardContent.
    val iterator = remember(imageResults) { imageResults.loopingIterator() }
    val currentImage = remember(iterator) { mutableStateOf(iterator.next()) }

    // Advances one image every 2000 ms. The effect is cancelled and restarted whenever the
    // iterator is replaced.
    LaunchedEffect(iterator) {
        while(iterator.hasNext()) {
            delay(2000)
            currentImage.value = iterator.next()
        }
    }
    // The 500 ms fade fits inside the 2000 ms step, so each image is fully visible before the next
    // one begins.
    Crossfade(currentImage.value, animationSpec = tween(500), label = "image-slideshow") {
        val (imageResult, aspectRatio) = it

        Box(modifier.aspectRatio(aspectRatio), contentAlignment = Alignment.TopStart) {
            if (imageResult is SuccessResult) {
                val bitmap = (imageResult.image as BitmapImage).bitmap.asImageBitmap()
                Image(bitmap, null, modifier)
            } else {
                // A failed download still gets a box with its own aspect ratio, so the slideshow
                // keeps its place in the cycle.
                Box(
                    Modifier.fillMaxSize().background(colorResource(id = R.color.ss_snapshot_placeholder))
                )
            }

            // Drawn after the image or placeholder, so the icon sits on top of both.
            Icon(
                modifier = Modifier.align(Alignment.Center),
                painter = painterResource(id = R.drawable.ic_play_icon_white),
                contentDescription = null,
                tint = SsTheme.colors.shapeWhiteFixed
            )
        }
    }
}

@Composable
private fun LoadingAnimation(modifier: Modifier = Modifier) {
    val interval = 1.seconds.inWholeMilliseconds
    val animateColor = remember { mutableStateOf(true) }
    // Keyed on Unit, so this flips the flag every second for as long as the box stays in
    // composition.
    LaunchedEffect(Unit) {
        while (true) {
            animateColor.value = !animateColor.value
            delay(interval)
        }
    }
    val gray1 = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_gray_alt1)
    val gray2 = colorResource(id = com.normetra.mobile.compose_ui.R.color.ss_gray_alt2)
    // The tween lasts as long as the toggle interval (1 second gives 1000 ms), so each fade ends
    // just as the next flip starts, giving a steady pulse.
    val backgroundColor by animateColorAsState(
        targetValue = if (animateColor.value) gray1 else gray2,
        label = "color",
        animationSpec = tween(
            durationMillis = interval.toInt()
        )
    )
    Box(
        modifier = modifier.background(backgroundColor)
    )
}
