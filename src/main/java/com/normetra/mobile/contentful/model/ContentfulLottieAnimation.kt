/*
 * Builds a ContentfulLottieAnimation from a Lottie animation entry. The play count and reverse
 * flag come from the "loopMode" text field, and the "data" field is kept as a string.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

data class ContentfulLottieAnimation(
    override val id: ContentfulId,
    override val name: String?,
    val data: String,
    val iterations: Int,
    val autoReverse: Boolean,
) : ContentfulModel

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toLottieAnimation(): ContentfulLottieAnimation {
    require(isLottieAnimation())
    val loopMode: String? = getField("loopMode")
    return ContentfulLottieAnimation(
        id = ContentfulId(id),
        name = getField("name"),
        iterations = if (loopMode == "Play Once") {
            1
        } else {
            Int.MAX_VALUE
        },
        autoReverse = loopMode == "Auto Reverse" || loopMode == "AutoReverse",
        data = getField("data") ?: "",
    )
}

fun ContentfulEntry.isLottieAnimation() =
    contentType == ContentfulType.LottieAnimation.contentType
