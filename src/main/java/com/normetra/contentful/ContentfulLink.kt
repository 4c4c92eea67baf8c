/*
 * References another item by id and link type.
 */
package com.normetra.contentful

import com.normetra.contentful.serialization.ContentfulLinkSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ContentfulLinkSerializer::class)
data class ContentfulLink(val id: String, val linkType: String) {
    /**
     * True only when some include matches both type and id, so an empty list gives false.
     */
    internal fun canResolve(includes: List<ContentfulInclude>): Boolean {
        return includes.any { it.includeType == linkType && it.id == id }
    }
}
