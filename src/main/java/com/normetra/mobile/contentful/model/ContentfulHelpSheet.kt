package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

/** Data class for representing a Contentful help sheet */
data class ContentfulHelpSheet(
  override val id: ContentfulId,
  override val name: String?,
  val title: String?,
  val text: String?,
  val content: List<ContentfulModel>,
  val showContact: Boolean,
  val contactText: String?,
  val variables: Boolean = false,
) : ContentfulModel
