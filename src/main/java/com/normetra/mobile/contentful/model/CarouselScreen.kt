/*
 * Builds a ContentfulCarouselScreen from an entry by nesting the carousel and output conversions
 * and keeping the next screen's id from its link. The type check runs first, then a link back to
 * the same entry is rejected.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulLink
import com.normetra.contentful.ContentfulMissingDataException
import com.normetra.mobile.network.common.exceptions.ParseException

@Throws(ContentfulMissingDataException::class, ParseException::class)
internal fun ContentfulEntry.toContentfulCarouselScreen(): ContentfulCarouselScreen {
    require(isContentfulCarouselScreen())
    val link = rawField("nextScreen") as ContentfulLink?
    link?.apply {
        // Only a link to this same entry is rejected here. Chains through other screens are not
        // followed.
        require(this.id != this@toContentfulCarouselScreen.id) { "Cyclical screen links detected! (Primary)" }
    }

    // Both booleans are false when absent. nextScreen keeps only the linked id, not a resolved
    // entry, so the target is looked up separately.
    return ContentfulCarouselScreen(
        id = ContentfulId(id),
        name = getField("name"),
        backgroundColor = getField("backgroundColor"),
        title = getField("title"),
        carousel = getField<ContentfulEntry>("carousel")?.toCarousel(),
        primaryAction = getField("primaryAction"),
        primaryOutput = getField<ContentfulEntry>("primaryOutput")?.toOutput(),
        showBackButton = getField("showBackButton") ?: false,
        showPrimaryAtEnd = getField("showPrimaryAtEnd") ?: false,
        actionButtonType = getNavigationItem(),
        nextScreen = link?.id
    )
}

fun ContentfulEntry.isContentfulCarouselScreen(): Boolean {
    return contentType == ContentfulType.CarouselScreen.contentType
}
