/*
 * Maps a ContentfulEntry of the Row content type into a ContentfulRow by reading each field by key
 * and casting it, so toRow must only run on entries where isRow holds.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulLink

fun ContentfulEntry.isRow() = contentType == ContentfulType.Row.contentType

fun ContentfulEntry.toRow(): ContentfulRow {
    require(isRow())

    // Only the linked entry's id is kept as nextScreen; interactable defaults to true, and
    // variables is true only when inputs lists "variables".
    val nextScreen = rawField("nextScreen") as ContentfulLink?
    val inputs = rawField("inputs") as List<String>?
    return ContentfulRow(
        id = ContentfulId(this.id),
        name = this["name"] as String?,
        title = this["title"] as String?,
        text = this["text"] as String?,
        image = this["image"] as ContentfulAsset?,
        interactable = this["interactable"] as Boolean? ?: true,
        nextScreen = nextScreen?.id,
        variables = inputs?.contains("variables") ?: false,
        output = (this["output"] as ContentfulEntry?)?.toOutput()
    )
}
