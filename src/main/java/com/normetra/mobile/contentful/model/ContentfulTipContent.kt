/*
 * Holds one tip content entry, with optional title, text, icon asset, icon tint color string and a
 * list of image assets.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId

data class ContentfulTipContent(
        override val id: ContentfulId,
        override val name: String?,
        val title: String?,
        val text: String?,
        val icon: ContentfulAsset?,
        val iconTintColor: String?,
        val images: List<ContentfulAsset>,
) : ContentfulModel
