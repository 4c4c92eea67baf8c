/*
 * Builds a ContentfulLinkButton from a link-button entry, converting nested help-sheet and output
 * entries and parsing the URL string with OkHttp.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

fun ContentfulEntry.isLinkButton(): Boolean {
    return contentType == ContentfulType.LinkButton.contentType
}

fun ContentfulEntry.toLinkButton(): ContentfulLinkButton {
    require(isLinkButton())

    // toHttpUrlOrNull gives null for a string that is not a valid http or https URL, so a bad url
    // leaves the field null. variables is true only when the raw inputs list holds "variables".
    return ContentfulLinkButton(
        id = ContentfulId(id),
        name = getField("name"),
        title = getField("title"),
        icon = getField("icon"),
        alignment = getField<String>("alignment").let(ContentfulAlignment::fromString),
        url = getField<String?>("url")?.toHttpUrlOrNull(),
        helpSheet = getField<ContentfulEntry?>("helpSheet")?.toHelpSheet(),
        output = getField<ContentfulEntry?>("output")?.toOutput(),
        variables = (rawField("inputs") as List<String?>?)?.contains("variables") ?: false
    )
}
