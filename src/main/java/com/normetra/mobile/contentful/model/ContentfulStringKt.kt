/*
 * Converts a ContentfulEntry of the ContentfulString content type into a ContentfulString, copying
 * its id, name and text.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toContentfulString(): ContentfulString {
    // Fails with IllegalArgumentException for any other content type; name and text may come back
    // null.
    require(isContentfulString())

    return ContentfulString(
        id = ContentfulId(id),
        name = this["name"] as String?,
        text = this["text"] as String?
    )
}

fun ContentfulEntry.isContentfulString() = contentType == ContentfulType.ContentfulString.contentType
