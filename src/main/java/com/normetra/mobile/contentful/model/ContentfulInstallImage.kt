/*
 * Immutable model of an install-image entry: a list of image assets and an optional animation
 * interval.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId
import java.time.Duration

data class ContentfulInstallImage(
    override val id: ContentfulId,
    override val name: String?,
    val images: List<ContentfulAsset>,
    val animationInterval: Duration?,
) : ContentfulModel
