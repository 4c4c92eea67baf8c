/*
 * Recognises info-card entries by content type and maps their fields into ContentfulInfoCard,
 * renaming several fields, keeping only a link's id and converting a nested output entry in turn.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulLink

/**
 * Matches on content type alone, so no fields are checked here.
 */
internal fun ContentfulEntry.isInfoCard() = contentType == ContentfulType.InfoCard.contentType

/**
 * Field names differ from property names: title reads titleText, buttonTitle reads title, tipIcon
 * reads icon. A missing alignment becomes Center, and variables is true only when inputs contains
 * the string variables.
 */
@Suppress("CyclomaticComplexMethod")
internal fun ContentfulEntry.toInfoCard(): ContentfulInfoCard {
    // Throws IllegalArgumentException for any other content type, so callers check isInfoCard
    // first.
    require(isInfoCard())

    // These casts throw ClassCastException if the raw field holds another type.
    val nextScreen = rawField("nextScreen") as ContentfulLink?
    val inputs = rawField("inputs") as List<*>?

    return ContentfulInfoCard(
        id = ContentfulId(id),
        name = getField("name"),
        title = getField("titleText"),
        alignment = getField<String>("alignment")?.let { ContentfulAlignment.fromString(it) } ?: ContentfulAlignment.Center,
        chipType = ContentfulChipType.fromString(getField("chipType")),
        chipText = getField("chipText"),
        buttonTitle = getField("title"),
        image = getField("image"),
        imageTintColor = getField("imageTintColor"),
        tipText = getField("tipText"),
        tipIcon = getField("icon"),
        tipIconTintColor = getField("iconTintColor"),
        nextScreen = nextScreen?.id,
        variables = inputs?.contains("variables") ?: false,
        output = (getField("output") as ContentfulEntry?)?.toOutput()
    )
}
