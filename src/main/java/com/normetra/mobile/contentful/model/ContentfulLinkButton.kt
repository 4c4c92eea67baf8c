/*
 * Immutable link-button model with an optional title, icon, URL, help sheet and output. Alignment
 * defaults to Leading and variables to false.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId
import okhttp3.HttpUrl

data class ContentfulLinkButton(
    override val id: ContentfulId,
    override val name: String?,
    val title: String?,
    val icon: ContentfulAsset?,
    val alignment: ContentfulAlignment = ContentfulAlignment.Leading,
    val url: HttpUrl?,
    val helpSheet: ContentfulHelpSheet?,
    val variables: Boolean = false,
    val output: ContentfulOutput? = null,
) : ContentfulModel
