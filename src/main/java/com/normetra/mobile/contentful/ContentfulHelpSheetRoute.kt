/*
 * Serializable navigation key that opens a help sheet for one Contentful screen id.
 */
package com.normetra.mobile.contentful

import androidx.navigation3.runtime.NavKey
import com.normetra.contentful.ContentfulId
import kotlinx.serialization.Serializable

@Serializable
data class ContentfulHelpSheetRoute(
    val screenId: ContentfulId,
    val label: Int? = null,
) : NavKey
