/*
 * Converts an install-image entry into ContentfulInstallImage, turning missing images into an
 * empty list and a missing interval into null.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import java.time.Duration

internal fun ContentfulEntry.toInstallImage(): ContentfulInstallImage {
    // Throws IllegalArgumentException unless isInstallImage holds, so callers check it first.
    require(isInstallImage())

    // An animationInterval of 2.5 becomes the text PT2.5s, which parses to a Duration of 2.5
    // seconds.
    return ContentfulInstallImage(
        id = ContentfulId(id),
        name = getField("name"),
        images = getField("images") ?: emptyList(),
        // interval is given in seconds, parsed as an ISO-8601 duration
        animationInterval = getField<Number>("animationInterval")?.let { Duration.parse("PT${it}s") }
    )
}

internal fun ContentfulEntry.isInstallImage() = contentType == ContentfulType.InstallImage.contentType
