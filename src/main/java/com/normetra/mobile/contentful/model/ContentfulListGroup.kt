/*
 * Converts a list-group content entry into an immutable ContentfulListGroup, copying its name,
 * title and text fields and taking the "content" field as rows. A missing content field gives an
 * empty rows list.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

data class ContentfulListGroup(
    override val id: ContentfulId,
    override val name: String?,
    val title: String? = null,
    val text: String? = null,
    val rows: List<ContentfulEntry> = emptyList()
) : ContentfulModel

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toListGroup(): ContentfulListGroup {
    // require throws IllegalArgumentException for any other content type, so callers should check
    // isListGroup first.
    require(isListGroup())
    return ContentfulListGroup(
        id = ContentfulId(id),
        name = getField("name"),
        text = getField("text"),
        title = getField("title"),
        rows = getField("content") ?: emptyList()
    )
}

fun ContentfulEntry.isListGroup() = contentType == ContentfulType.ListGroup.contentType
