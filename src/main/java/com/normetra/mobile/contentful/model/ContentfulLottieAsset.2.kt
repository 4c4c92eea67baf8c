/*
 * Holds an optional asset with loop-count and reverse settings; maxLoops defaults to Int.MAX_VALUE
 * and reverse to false.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulId

data class ContentfulLottieAsset(
    override val id: ContentfulId,
    override val name: String?,
    val asset: ContentfulAsset?,
    val maxLoops: Int = Int.MAX_VALUE,
    val reverse: Boolean = false
) : ContentfulModel
