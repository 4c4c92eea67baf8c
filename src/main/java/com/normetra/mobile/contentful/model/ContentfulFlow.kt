package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId

/** Data class for representing a Contentful content group */
data class ContentfulFlow(
  override val id: ContentfulId,
  override val name: String?,
  val rootEntry: ContentfulEntry,
) : ContentfulModel
