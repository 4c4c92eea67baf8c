/*
 * Holds one content row with optional title, text, image and output, plus a next-screen id;
 * interactable defaults to true and variables to false.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulAsset
import com.normetra.contentful.ContentfulId

data class ContentfulRow(
    override val id: ContentfulId,
    override val name: String?,
    val title: String? = null,
    val text: String? = null,
    val image: ContentfulAsset? = null,
    val interactable: Boolean = true,
    val nextScreen: String?,
    val variables: Boolean = false,
    val output: ContentfulOutput? = null
) : ContentfulModel
