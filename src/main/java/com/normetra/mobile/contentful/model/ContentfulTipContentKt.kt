/*
 * Converts a Contentful entry of type tipContent into ContentfulTipContent, reading each field by
 * its Contentful field name.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toTipContent(): ContentfulTipContent {
    // Throws IllegalArgumentException for any entry whose content type is not tipContent.
    require(isTipContent)
    // A null images field becomes an empty list.
    return ContentfulTipContent(
            ContentfulId(id),
            name = getField("name"),
            title = getField("title"),
            text = getField("text"),
            icon = getField("icon"),
            iconTintColor = getField("iconTintColor"),
            images = getField("images") ?: listOf(),
    )
}

val ContentfulEntry.isTipContent: Boolean get() =
    contentType == ContentfulType.TipContent.contentType
