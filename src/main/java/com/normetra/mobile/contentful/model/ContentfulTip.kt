/*
 * Holds a tip card's identity, chip text and the tip content entries it contains.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

data class ContentfulTip(
        override val id: ContentfulId,
        override val name: String?,
        val chipText: String?,
        val content: List<ContentfulTipContent>,
) : ContentfulModel
