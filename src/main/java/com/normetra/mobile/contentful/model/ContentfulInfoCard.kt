/*
 * Immutable model of an info card: title, alignment, optional chip, image and tip with tint
 * colors, and a navigation target.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId

/**
 * Tint colors stay raw strings, nextScreen holds only a linked entry's id, and toInfoCard leaves
 * tag at null.
 */
data class ContentfulInfoCard(
    override val id: ContentfulId,
    override val name: String?,
    val title: String?,
    val alignment: ContentfulAlignment,
    val buttonTitle: String?,
    val chipType: ContentfulChipType?,
    val chipText: String?,
    val image: ContentfulAsset?,
    val imageTintColor: String?,
    val tipText: String?,
    val tipIcon: ContentfulAsset?,
    val tipIconTintColor: String?,
    val nextScreen: String?,
    val tag: Any? = null,
    val variables: Boolean = false,
    val output: ContentfulOutput? = null,
) : ContentfulModel
