/*
 * Wraps list items as a model and defines a synthetic content type for it.
 * synthesizeContentfulList puts plain entries under "items" with a random UUID id, and toList then
 * maps each entry through toListItem.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulMissingDataException
import java.util.UUID

/**
 * Delegation lets the model itself be used as a List of its items.
 */
data class ContentfulList(
    override val id: ContentfulId,
    override val name: String?,
    val items: List<ContentfulListItem>,
) : ContentfulModel, List<ContentfulListItem> by items

private const val listContentType = "syntheticList"
private const val itemsField = "items"

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toList(): ContentfulList {
    require(isList())
    val items = rawField(itemsField) as List<ContentfulEntry>
    return ContentfulList(
        id = ContentfulId(id),
        name = null,
        items = items.map { it.toListItem() }
    )
}

fun ContentfulEntry.isList() = contentType == listContentType

fun synthesizeContentfulList(itemEntries: List<ContentfulEntry>) =
    ContentfulEntry(
        id = UUID.randomUUID().toString(),
        contentType = listContentType,
        fields = mapOf(itemsField to itemEntries)
    )
