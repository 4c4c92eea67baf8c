/*
 * Converts a video entry into ContentfulVideo, rejecting entries of any other content type.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toVideo(): ContentfulVideo {
    require(isVideo())
    // A null autoplay value falls back to false, matching the data class default.
    return ContentfulVideo(
        ContentfulId(id),
        name = getField("name"),
        title = getField("title"),
        thumbnail = getField("thumbnail"),
        video = getField("video"),
        autoplay = getField("autoplay") ?: false
    )
}

fun ContentfulEntry.isVideo(): Boolean =
        contentType == ContentfulType.Video.contentType
