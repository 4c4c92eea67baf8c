/*
 * Holds a video entry: optional title, thumbnail and video assets, and an autoplay flag that
 * defaults to false.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId

data class ContentfulVideo(
    override val id: ContentfulId,
    override val name: String?,
    val title: String?,
    val thumbnail: ContentfulAsset?,
    val video: ContentfulAsset?,
    val autoplay: Boolean = false
) : ContentfulModel
