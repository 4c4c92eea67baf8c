/*
 * Converts Lottie asset entries into ContentfulLottieAsset, where data is an asset reference
 * rather than text. One when expression maps loopMode to the iteration count and reverse flag.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId

data class ContentfulLottieAsset(
    override val id: ContentfulId,
    override val name: String?,
    val data: ContentfulAsset?,
    val iterations: Int,
    val autoReverse: Boolean,
) : ContentfulModel

fun ContentfulEntry.isLottieAsset() = contentType == ContentfulType.LottieAsset.contentType

fun ContentfulEntry.toLottieAsset(): ContentfulLottieAsset {
    // This throws the same exception and message that require would.
    if (!isLottieAsset()) {
        throw IllegalArgumentException("Failed requirement.")
    }

    // Only the spaced "Auto Reverse" enables reversing here. "AutoReverse" or null falls through
    // to else, giving Int.MAX_VALUE iterations and no reverse.
    val (maxLoops: Int, autoReverse: Boolean) = when (getField("loopMode") as String?) {
        "Play Once" -> 1 to false
        "Auto Reverse" -> Int.MAX_VALUE to true
        else -> Int.MAX_VALUE to false
    }

    return ContentfulLottieAsset(
        id = ContentfulId(id),
        name = getField("name") as String?,
        data = getField("data") as ContentfulAsset?,
        iterations = maxLoops,
        autoReverse = autoReverse
    )
}
