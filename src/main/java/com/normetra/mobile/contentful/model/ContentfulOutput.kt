/*
 * Builds an output model from an entry, where the identifier field decides how the value field is
 * read. The help-sheet identifier treats the value as an entry id, looks it up through
 * remapOutputs and converts the linked entry to a help sheet. Every other identifier keeps the
 * value string unchanged.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulLink
import com.normetra.mobile.contentful.io.ContentfulOutputIdentifiers
import com.normetra.mobile.network.common.exceptions.ParseException

data class ContentfulOutput(
    override val id: ContentfulId,
    override val name: String?,
    val identifier: String,
    val value: Any
) : ContentfulModel

fun ContentfulEntry.isOutput() = contentType == ContentfulType.Output.contentType

fun ContentfulEntry.toOutput(): ContentfulOutput {
    // toModel already checks isOutput before calling this, so this guard only stops direct misuse.
    if (!isOutput()) {
        throw IllegalArgumentException("Failed requirement.")
    }

    val identifier = getField("identifier") as String? ?: ""
    val outputValue = getField("value") as String? ?: ""

    val value = when (identifier) {
        // If the lookup finds no entry or the conversion returns null, ParseException is thrown
        // rather than keeping the raw id.
        ContentfulOutputIdentifiers.OpenHelpSheet.identifier -> (remapOutputs(ContentfulLink(outputValue, "Entry"))
            .getField("value") as ContentfulEntry?)
            ?.toHelpSheet()
            ?: throw ParseException(
                Throwable("Unable to convert help sheet ($outputValue) to ContentfulHelpSheet for entry ${ContentfulId(id)}"),
                null
            )
        else -> outputValue
    }

    return ContentfulOutput(
        id = ContentfulId(id),
        name = getField("name") as String?,
        identifier = identifier,
        value = value
    )
}
