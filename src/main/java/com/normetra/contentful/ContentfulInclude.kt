/*
 * Shared shape of includable items, matched by include type and id.
 */
package com.normetra.contentful

interface ContentfulInclude {
    val id: String
    val includeType: String
}
