/*
 * Turns a carousel entry into a ContentfulCarousel: each nested content entry becomes an info
 * card, and missing fields get defaults. toCarousel checks isCarousel first and throws
 * IllegalArgumentException for any other content type.
 */
@file:JvmName("ContentfulCarouselKt")

package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException
import com.normetra.mobile.network.common.exceptions.ParseException
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Throws(ContentfulMissingDataException::class, ParseException::class)
internal fun ContentfulEntry.toCarousel(): ContentfulCarousel {
    require(isCarousel())
    val content = getField<List<ContentfulEntry>>("content") ?: emptyList()
    // variables is true only when this raw list exists and contains "variables". A missing list
    // gives false.
    val inputs = rawField("inputs") as List<String>?;

    // A missing alignment falls back to Top, not to fromString's Leading. isLooping is true only
    // for loopMode "Repeat". An interval of 5 becomes 5 seconds.
    return ContentfulCarousel(
        id = ContentfulId(id),
        name = getField("name"),
        alignment = (getField<String>("alignment")?.let { ContentfulAlignment.fromString(it)
        } ?: ContentfulAlignment.Top),
        animationInterval = getField<Long>("animationInterval")?.toDuration(DurationUnit.SECONDS),
        isLooping = (getField<String>("loopMode") == "Repeat"),
        content = content.map { it.toInfoCard() },
        variables = inputs?.contains("variables") ?: false,
    )
}

internal fun ContentfulEntry.isCarousel(): Boolean {
    return contentType == ContentfulType.Carousel.contentType

}
