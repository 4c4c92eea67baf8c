package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

/**
 * Delegates List to items, so a ContentfulList can be iterated and indexed directly.
 */
data class ContentfulList(
    override val id: ContentfulId,
    override val name: String?,
    val items: List<ContentfulListItem>,
) : ContentfulModel, List<ContentfulListItem> by items
