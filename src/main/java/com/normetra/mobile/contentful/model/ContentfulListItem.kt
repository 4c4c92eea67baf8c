/*
 * Converts list-item entries into ContentfulListItem. It copies the name, icon, title, body and
 * image fields and reduces the raw "inputs" list to a single variables flag.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException

data class ContentfulListItem(
    override val id: ContentfulId,
    override val name: String?,
    val icon: ContentfulAsset?,
    val title: String?,
    val body: String?,
    val image: ContentfulAsset?,
    val variables: Boolean = false,
) : ContentfulModel

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toListItem(): ContentfulListItem {
    require(isListItem())
    return ContentfulListItem(
        id = ContentfulId(id),
        name = getField("name"),
        icon = getField("icon"),
        title = getField("title"),
        body = getField("body"),
        image = getField("image"),
        variables = (rawField("inputs") as List<String>?)?.contains(
            "variables")
            ?: false,
    )
}

fun ContentfulEntry.isListItem() = contentType == ContentfulType.ListItem.contentType
