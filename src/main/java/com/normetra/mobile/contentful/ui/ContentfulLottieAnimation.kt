package com.normetra.mobile.contentful.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.normetra.mobile.contentful.model.ContentfulLottieAnimation
import timber.log.Timber

/**
 * Composable to load Lottie animations from Contentful.
 *
 * The Lottie JSON is taken from the animation's data string.
 */
@Composable
fun ContentfulLottieAnimation(
    animation: ContentfulLottieAnimation,
    modifier: Modifier = Modifier
) {
    // The JSON text itself is the cache key for the spec, so the composition is parsed again only
    // when the data string changes.
    val spec = LottieCompositionSpec.JsonString(animation.data)
    val composition by rememberLottieComposition(spec) { count, e ->
        Timber.w(e, "Failed to load Lottie animation (count: $count)")
        // Returning false stops any further retries
        false
    }

    // Until parsing finishes, or if it fails, composition is null and nothing is drawn; Inside
    // scales down to fit but never enlarges.
    LottieAnimation(
        composition = composition,
        modifier = modifier,
        iterations = animation.iterations,
        reverseOnRepeat = animation.autoReverse,
        contentScale = ContentScale.Inside
    )
}
