/*
 * Resolves a link to its included entry or asset by looking up the link's id in the map that
 * matches its link type.
 */
package com.normetra.contentful

/**
 * A resolver of links to assets / entries that hides the details.
 */
internal class ContentfulLinkResolver(val includedEntries: Map<String, ContentfulEntry>, val includedAssets: Map<String, ContentfulAsset>) {
    var pruner: ContentfulPruner? = null

    @Throws(ContentfulMissingDataException::class)
    fun resolveLink(contentfulId: ContentfulStringId, link: ContentfulLink): ContentfulInclude {
        // Type names must match exactly, and any other type throws IllegalArgumentException; a
        // known type with an absent id throws ContentfulMissingDataException, which carries
        // contentfulId.
        return when (link.linkType) {
            "Entry" -> includedEntries[link.id] ?: throw ContentfulMissingDataException(contentfulId, link)
            "Asset" -> includedAssets[link.id] ?: throw ContentfulMissingDataException(contentfulId, link)
            else -> throw IllegalArgumentException("Unknown link type ${link.linkType}")
        }
    }
}
