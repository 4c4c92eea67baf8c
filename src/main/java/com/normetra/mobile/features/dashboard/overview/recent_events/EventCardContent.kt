/*
 * Shows an event card's snapshot images, downloading every snapshot URL in parallel through the
 * injected image loader and then cycling the results as a crossfading slideshow. Failed downloads
 * can be retried as a whole batch once after a delay. Until results exist, a gray block pulsing
 * between two colors is shown at 16:9. Results live in Compose state keyed on the snapshot list,
 * so a new list clears them and starts loading again.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import coil3.BitmapImage
import coil3.ImageLoader
import coil3.request.Disposable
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
import org.koin.compose.koinInject
import timber.log.Timber
import kotlin.time.Duration.Companion.seconds

@Composable
fun EventCardContent(
    snapshots: List<EventCardSnapshot>,
    retrySnapshotDownloads: Boolean,
    modifier: Modifier = Modifier,
    imageLoader: ImageLoader = koinInject<ImageLoader>(
        qualifier = DASHBOARD_IMAGE_LOADER,
    ),
) {
    val context = LocalContext.current

    // Keyed on snapshots, so a new list resets this to empty and the loading block shows again
    // until the LaunchedEffect with the same key stores fresh results.
    var imageResults by remember(snapshots) {
        mutableStateOf(emptyList<ImageResultWithAspectRatio>())
    }

    LaunchedEffect(snapshots) {
        imageResults = loadSnapshots(
            context = context,
            imageLoader = imageLoader,
            snapshots = snapshots,
            retry = retrySnapshotDownloads,
        )
    }

    // An empty snapshot list also lands here for good, because loadSnapshots then returns an empty
    // list and the loading animation never gives way to a slideshow.
    if (imageResults.isEmpty()) LoadingAnimation(modifier.aspectRatio("16:9".toLocalAspectRatioFloat()))
    else CardImageSlideshow(
        imageResults = imageResults,
        modifier = modifier.fillMaxWidth(),
    )
}

/**
 * awaitAll keeps the results in request order, so index pairs each result with its own snapshot's
 * aspect ratio. Retrying recurses with retry set to false, so at most one retry happens, and any
 * failures left after it are returned unchanged.
 */
private suspend fun loadSnapshots(
    context: Context,
    imageLoader: ImageLoader,
    snapshots: List<EventCardSnapshot>,
    retry: Boolean,
): List<ImageResultWithAspectRatio> {
    // Download all images in parallel.
    val imageResults = snapshots
        .map { snapshot -> imageLoader.enqueue(ImageRequest.Builder(context).data(snapshot.url).build()) }
        .map { imageRequest: Disposable -> imageRequest.job }
        .awaitAll()
        .mapIndexed { index, imageResult ->
            ImageResultWithAspectRatio(
                imageResult = imageResult,
                aspectRatio = snapshots[index].aspectRatio,
            )
        }

    // Without retry, failed results go straight to the slideshow, where they show as placeholder
    // boxes.
    if (!retry) return imageResults

    // If one of them failed, retry.
    return if (imageResults.none { it.imageResult is ErrorResult }) imageResults
    else {
        // A retry downloads every snapshot again, not only the failed ones, after waiting this
        // delay.
        val retryDelay = EventCardViewModel.SNAPSHOT_DOWNLOAD_RETRY_DELAY
        Timber.d("Retry Download Snapshots in ${retryDelay.inWholeSeconds} seconds")

        // Delay before retrying to download the snapshots.
        delay(retryDelay)

        loadSnapshots(
            context = context,
            imageLoader = imageLoader,
            snapshots = snapshots,
            retry = false,
        )
    }
}

@androidx.compose.runtime.Composable
private fun CardImageSlideshow(
    imageResults: List<ImageResultWithAspectRatio>,
    modifier: Modifier = Modifier,
) {
    // Returns a looping Iterator.
    val imageIterator = remember(imageResults) { imageResults.loopingIterator() }

    // Starts on the first result. The list is never empty here because the caller only builds the
    // slideshow for non-empty results.
    var currentResult by remember(imageIterator) { mutableStateOf(imageIterator.next()) }

    LaunchedEffect(imageIterator) {
        // Advances one result every two seconds for as long as the iterator reports more. Each
        // change of currentResult starts the 500 ms crossfade below.
        while (imageIterator.hasNext()) {
            delay(2.seconds)
            currentResult = imageIterator.next()
        }
    }

    // The lambda destructures each result into its image result and aspect ratio. Each slide's box
    // takes its own ratio, so the card's height can change from slide to slide.
    Crossfade(
        targetState = currentResult,
        animationSpec = tween(durationMillis = 500),
        label = "image-slideshow",
    ) { (imageResult, aspectRatio) ->
        Box(modifier = modifier.aspectRatio(aspectRatio)) {
            // Any result that is not a SuccessResult, such as an ErrorResult, becomes a
            // placeholder-colored box that fills the slide. A success is cast to BitmapImage to
            // get a drawable bitmap.
            if (imageResult !is SuccessResult) Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(R.color.ss_snapshot_placeholder)),
            )
            else Image(
                bitmap = (imageResult.image as BitmapImage).bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = modifier,
            )

            // The play icon is drawn centered over both the image and the placeholder.
            Icon(
                painter = painterResource(R.drawable.ic_play_icon_white),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center),
                tint = SsTheme.colors.shapeWhiteFixed,
            )
        }
    }
}

@androidx.compose.runtime.Composable
private fun LoadingAnimation(modifier: Modifier = Modifier) {
    // The same one-second period sets both the toggle interval and the tween length, so each color
    // change finishes just as the next target is set, giving a steady pulse.
    val colorChangeDuration = 1.seconds.inWholeMilliseconds
    var animateBackgroundColor by remember { mutableStateOf(true) }

    LaunchedEffect(Unit) {
        while (true) {
            // The first pass flips the flag from true to false at once, so the first target is
            // color2.
            animateBackgroundColor = !animateBackgroundColor
            delay(colorChangeDuration)
        }
    }

    val color1 = colorResource(com.normetra.mobile.compose_ui.R.color.ss_gray_alt1)
    val color2 = colorResource(com.normetra.mobile.compose_ui.R.color.ss_gray_alt2)
    val backgroundColor = animateColorAsState(
        targetValue = if (!animateBackgroundColor) color2 else color1,
        animationSpec = tween(durationMillis = colorChangeDuration.toInt()),
        label = "color",
    ).value

    Box(modifier = modifier.background(backgroundColor))
}
