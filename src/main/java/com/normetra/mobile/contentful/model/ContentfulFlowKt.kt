/*
 * Builds a ContentfulFlow from a custom-flow entry, keeping its name and its root entry after
 * remapping that root's links through the entry's connections.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId
import com.normetra.contentful.ContentfulLinkMapEntry
import com.normetra.contentful.ContentfulMissingDataException

@Throws(ContentfulMissingDataException::class)
fun ContentfulEntry.toContentfulFlow(): ContentfulModel {
  require(this.isContentfulFlow())
  // A missing root passes this cast as null, and then require throws IllegalArgumentException.
  val root = getField("root") as ContentfulEntry?
  require(root != null) { "Root screen not found" }
  // A missing or non-list connections value becomes an empty list.
  val connections = rawField("connections") as? List<ContentfulLinkMapEntry> ?: emptyList()

  return ContentfulFlow(
    id = ContentfulId(id),
    name = getField("name") as String?,
    rootEntry = root.remapLinks(connections),
  )
}

fun ContentfulEntry.isContentfulFlow() =
  this.contentType == ContentfulType.CustomFlow.contentType
