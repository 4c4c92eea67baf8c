package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId

/**
 * Same shape as ContentfulLottieAnimation, but the animation data is an asset and may be null.
 */
data class ContentfulLottieAsset(
    override val id: ContentfulId,
    override val name: String?,
    val data: ContentfulAsset?,
    val iterations: Int,
    val autoReverse: Boolean,
) : ContentfulModel
