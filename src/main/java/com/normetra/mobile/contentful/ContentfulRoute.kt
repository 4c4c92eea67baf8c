/*
 * Serializable navigation key naming a Contentful screen by id, with an optional integer label.
 */
package com.normetra.mobile.contentful

import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulId
import kotlinx.serialization.Serializable

@Serializable
data class ContentfulRoute(
    val screenId: ContentfulId,
    val label: Int? = null,
) : NavKey
