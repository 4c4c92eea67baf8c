/*
 * Holds a text entry's name, text and style name, and whether it takes variables, defaulting to
 * false.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

data class ContentfulText(
    override val id: ContentfulId,
    override val name: String?,
    val text: String?,
    val textStyle: String?,
    val variables: Boolean = false
) : ContentfulModel
