/*
 * Converts a tipCard entry into ContentfulTip, converting each nested content entry with
 * toTipContent.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toTipCard(): ContentfulTip {
    require(isTipCard())
    // Each nested entry must itself be tipContent, or the require in toTipContent throws; a null
    // content field yields an empty list.
    return ContentfulTip(
            ContentfulId(id),
            name = getField("name"),
            chipText = getField("chipText"),
            content = getField<List<ContentfulEntry>>("content")?.map { it.toTipContent() }
                    ?: listOf(),
    )
}

fun ContentfulEntry.isTipCard(): Boolean =
    contentType == ContentfulType.TipCard.contentType
