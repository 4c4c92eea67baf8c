/*
 * Shows a content entry's image assets one after another, centered under a small top padding.
 * Loads for all assets are enqueued together when the asset list changes, each with an
 * ErrorListener built from the analytics and the entry id. Their jobs are wrapped with
 * loopingIterator. A launched effect awaits each job in turn, shows the image when the load
 * succeeds, then pauses for the entry's interval. The shown image is scaled to the width, limited
 * by the height.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.platform.LocalContext
import coil3.Image
import coil3.ImageLoader
import coil3.annotation.ExperimentalCoilApi
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.CONTENTFUL_IMAGE_LOADER
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.model.ContentfulInstallImage
import com.normetra.mobile.core.extensions.loopingIterator
import kotlinx.coroutines.time.delay
import org.koin.compose.koinInject
import java.time.Duration

/**
 * Used when the entry gives no animationInterval of its own.
 */
private val DEFAULT_ANIMATION_INTERVAL = Duration.ofMillis(1_500)

@Composable
fun ContentfulInstallImage(
    modifier: Modifier = Modifier,
    image: ContentfulInstallImage,
    analytics: SSContentfulAnalytics = koinInject(),
    loader: ImageLoader = koinInject(CONTENTFUL_IMAGE_LOADER),
) {
    // The caller's modifier goes on this box; the inner image receives only its own default
    // modifier.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = SsTheme.spacing.s),
        contentAlignment = Alignment.Center,
    ) {
        ContentfulImage(
            image = image,
            loader = loader,
            analytics = analytics,
        )
    }
}

@Composable
@OptIn(ExperimentalCoilApi::class)
private fun ContentfulImage(
    modifier: Modifier = Modifier,
    image: ContentfulInstallImage,
    loader: ImageLoader = koinInject(CONTENTFUL_IMAGE_LOADER),
    analytics: SSContentfulAnalytics = koinInject(),
) {
    val context = LocalContext.current
    // Keyed on the asset list, so an equal list across recompositions reuses the started jobs,
    // while a new list enqueues a fresh set of loads.
    val iterator = remember(image.images) {
        image.images.map { asset ->
            loader.enqueue(
                request = ImageRequest.Builder(context)
                    .data(asset.url)
                    .listener(
                        ErrorListener(
                            analytics = analytics,
                            imageId = image.id,
                        )
                    )
                    .build()
            ).job
        }.loopingIterator()
    }
    // Keyed on the iterator, so a new asset list clears the shown frame until one of its loads
    // succeeds.
    var currentImage: Image? by remember(iterator) { mutableStateOf(null) }

    // Restarts when the iterator changes, cancelling the previous loop. Jobs are awaited in list
    // order, so one slow asset holds back later ones even if they have already finished.
    LaunchedEffect(iterator) {
        val animationInterval = image.animationInterval ?: DEFAULT_ANIMATION_INTERVAL
        while (iterator.hasNext()) {
            val result = iterator.next().await()
            // A failed load keeps the previous frame for its interval, so a list whose loads all
            // fail still waits between frames instead of spinning.
            if (result is SuccessResult) {
                currentImage = result.image
            }
            delay(animationInterval)
        }
    }

    val coilImage = currentImage
    // Nothing is drawn before the first success, so the box shows only its padding.
    if (coilImage != null) {
        // Keep the painter across recompositions until the image changes.
        val painter = remember(coilImage) { coilImage.asPainter(context, FilterQuality.High) }
        Image(
            painter = painter,
            modifier = modifier.fillMaxWidth(),
            contentDescription = null,
            contentScale = object : ContentScale {
                // Fits the width unless that overflows the height. For a 400x200 source in a
                // 320x470 box, aspectRatio is 2, dstHeight is 160 and the factor is 160/200 = 0.8.
                override fun computeScaleFactor(srcSizeLong: Size, dstSizeLong: Size): ScaleFactor {
                    val aspectRatio = srcSizeLong.width / srcSizeLong.height
                    val dstHeight = dstSizeLong.width / aspectRatio
                    // When the height is the limit, for a 400x200 source in a 320x100 box,
                    // dstHeight is 160, the minimum is 100, and the factor is 0.5. The image is
                    // drawn 200x100 and centered.
                    val scaleFactor = minOf(dstSizeLong.height, dstHeight) / srcSizeLong.height
                    return ScaleFactor(scaleFactor, scaleFactor)
                }
            }
        )
    }
}
