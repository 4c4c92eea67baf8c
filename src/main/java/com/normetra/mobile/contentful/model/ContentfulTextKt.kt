/*
 * Converts a Text-typed ContentfulEntry into a ContentfulText, taking its textStyle from the
 * "style" field.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toText(): ContentfulText {
    // Throws IllegalArgumentException for any other content type.
    require(isText())

    // variables is true only if the inputs list holds "variables"; a missing list yields false.
    val inputs = rawField("inputs") as List<String>?
    return ContentfulText(
        id = ContentfulId(id),
        name = this["name"] as String?,
        text = this["text"] as String?,
        textStyle = this["style"] as String?,
        variables = inputs?.contains("variables") ?: false
    )
}

fun ContentfulEntry.isText() = contentType == ContentfulType.Text.contentType
