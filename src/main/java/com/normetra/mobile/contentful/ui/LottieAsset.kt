/*
 * Shows a Lottie animation loaded from the asset's URL, using the asset's iteration count and
 * reverse setting, and shows nothing when there is no URL.
 */
package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.normetra.mobile.contentful.model.ContentfulLottieAsset
import timber.log.Timber

@Composable
fun ContentfulLottieAsset(animation: ContentfulLottieAsset, modifier: Modifier = Modifier) {
    // Returns before composing anything if data or its url is null.
    val assetUrl = animation.data?.url?.toString() ?: return

    // A failed load is logged once and never retried, so the composition value stays null and
    // nothing is drawn.
    val composition = rememberLottieComposition(spec = LottieCompositionSpec.Url(assetUrl),
        onRetry = { failCount, exception ->
            Timber.w(exception, "Failed to load Lottie animation (count: $failCount)")
            false // Don't retry
        })

    LottieAnimation(
        composition = composition.value,
        modifier = modifier,
        iterations = animation.iterations,
        reverseOnRepeat = animation.autoReverse,
        contentScale = ContentScale.Inside,
    )
}
