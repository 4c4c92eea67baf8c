/*
 * Converts a help-sheet entry into a ContentfulHelpSheet, turning its nested content entries into
 * models and filling defaults for optional fields.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulMissingDataException
import com.normetra.mobile.network.common.exceptions.ParseException

@Throws(ContentfulMissingDataException::class, ParseException::class)
fun ContentfulEntry.toHelpSheet(): ContentfulHelpSheet {
  require(this.isHelpSheet())
  // Missing content becomes an empty model list, and missing showContact becomes false. The
  // variables flag is true only when the raw inputs list contains "variables", so ["variables"]
  // gives true and an absent list gives false.
  return ContentfulHelpSheet(
    id = ContentfulId(id),
    name = getField("name") as String?,
    title = getField("title") as String?,
    text = getField("text") as String?,
    content =
      contentfulEntriesToModels(getField("content") as List<ContentfulEntry>? ?: emptyList()),
    variables = (rawField("inputs") as List<String>?)?.contains("variables") ?: false,
    showContact = getField("showContact") as Boolean? ?: false,
    contactText = getField("contactText") as String?,
  )
}

fun ContentfulEntry.isHelpSheet() = this.contentType == ContentfulType.HelpSheet.contentType
