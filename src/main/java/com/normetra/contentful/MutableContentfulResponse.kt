/*
 * Holds a response whose includes can be merged in place: fromResponse copies the includes into a
 * mutable list, addIncludes upserts more of them, and immutable freezes a snapshot back into a
 * ContentfulResponse.
 */
package com.normetra.contentful

data class MutableContentfulResponse(
    val entries: List<ContentfulEntry>,
    val includes: MutableList<ContentfulInclude>,
) {
    fun allEntries(): List<ContentfulEntry> = entries + includes.filterIsInstance<ContentfulEntry>()

    fun addIncludes(additionalIncludes: List<ContentfulInclude>) {
        for (include in additionalIncludes) {
            // An include matches only on both id and includeType, so an entry and an asset sharing
            // an id stay separate; a match is overwritten by the newer include at its old
            // position.
            val sameIncludeIndex = includes.indexOfFirst {
                it.id == include.id && it.includeType == include.includeType
            }
            if (sameIncludeIndex == -1) {
                includes.add(include)
            } else {
                includes[sameIncludeIndex] = include
            }
        }
    }

    fun immutable(): ContentfulResponse {
        return ContentfulResponse(
            entries = entries,
            includes = includes.toList(),
        )
    }

    companion object {
        fun fromResponse(response: ContentfulResponse): MutableContentfulResponse {
            return MutableContentfulResponse(
                entries = response.entries,
                includes = response.includes.toMutableList(),
            )
        }
    }
}
