/*
 * Holds a string entry's id, optional name and optional text.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulId

data class ContentfulString(
    override val id: ContentfulId,
    override val name: String?,
    val text: String?
) : ContentfulModel
