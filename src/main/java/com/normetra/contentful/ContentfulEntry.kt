/*
 * Holds one entry's field map and resolves its link fields through a ContentfulLinkResolver, which
 * also holds the included entries and assets. Reads go through rawField, which can hide pruned
 * entry links, and then through resolveValue. remapLinks and remapOutputs build copies whose
 * navigation or output fields are rewritten from link pairs. remapLinks then gives the new entry
 * and every included entry one shared resolver.
 */
package com.normetra.contentful

import com.normetra.contentful.serialization.ContentfulEntrySerializer
import kotlinx.serialization.Serializable

@Serializable(with = ContentfulEntrySerializer::class)
data class ContentfulEntry internal constructor(
    override val id: String,
    val contentType: String,
    private val fields: Map<String, Any?>,
) : ContentfulInclude {
    override val includeType: String = "Entry"

    /**
     * Assigned after construction. Because it sits outside the constructor, equals, hashCode and
     * copy ignore it, so every copy starts with null.
     */
    internal var linkResolver: ContentfulLinkResolver? = null

    /**
     * Returns the stored value unresolved. An entry-type link whose id the pruner flags gives null
     * instead.
     */
    fun rawField(key: String): Any? {
        val field = fields[key]
        val pruner = linkResolver?.pruner
        if (pruner != null && field is ContentfulLink) {
            if (field.linkType == includeType && pruner.shouldPrune(field.id)) {
                return null
            }
        }
        return field
    }

    /**
     * Gathers entry links by recursing into nested collections. A map-entry pair adds both of its
     * ends, whatever their link type.
     */
    internal fun links(): Set<ContentfulLink> {
        val result = mutableSetOf<ContentfulLink>()
        addLinksToCollection(fields.values, result)
        return result
    }

    private fun addLinksToCollection(collection: Collection<Any?>, dst: MutableSet<ContentfulLink>) {
        for (value in collection) {
            when (value) {
                is ContentfulLink -> {
                    if (value.linkType == this.includeType) {
                        dst.add(value)
                    }
                }
                is Collection<*> -> {
                    addLinksToCollection(value, dst)
                }
                is ContentfulLinkMapEntry -> {
                    dst.add(value.from)
                    if (value.to != null) {
                        dst.add(value.to)
                    }
                }
            }
        }
    }

    /**
     * The cast to T is unchecked, so a wrong type only fails where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any?> getField(key: String): T = resolveValue(rawField(key)) as T

    fun includedEntries(): Collection<ContentfulEntry> = linkResolver?.includedEntries?.values ?: emptyList()

    fun includedAssets(): Collection<ContentfulAsset> = linkResolver?.includedAssets?.values ?: emptyList()

    fun remapLinks(linkMap: List<ContentfulLinkMapEntry>): ContentfulEntry {
        val remappedSelf = remappedEntry(linkMap)

        // Included entries are remapped while the old resolver is still attached, and only
        // afterwards switched to the new one. Assets carry over unchanged.
        val newIncludedEntries = linkResolver?.includedEntries
            ?.map { (k, v) -> k to v.remappedEntry(linkMap) }
            ?.toMap() ?: emptyMap()
        val newIncludedAssets = linkResolver?.includedAssets ?: emptyMap()

        val newLinkResolver = ContentfulLinkResolver(
            includedEntries = newIncludedEntries,
            includedAssets = newIncludedAssets,
        )
        // Carries pruning over to the remapped set.
        newLinkResolver.pruner = linkResolver?.pruner

        newLinkResolver.includedEntries.values.forEach {
            it.linkResolver = newLinkResolver
        }

        return remappedSelf.also {
            it.linkResolver = newLinkResolver
        }
    }

    private fun remappedEntry(linkMap: List<ContentfulLinkMapEntry>): ContentfulEntry {
        val link = ContentfulLink(id, includeType)

        // Only pairs whose source is this entry apply. With none, this same instance is returned
        // and so gets the new resolver.
        val filteredLinks = linkMap.filter { it.from == link }

        if (filteredLinks.isEmpty()) {
            return this
        }

        val newFields = fields.toMutableMap()

        for (mapEntry in filteredLinks) {
            val to = mapEntry.to

            val toEntry = resolveValue(mapEntry.to) as? ContentfulEntry
            val contentTypeOfEntry = toEntry?.contentType
            // A target of content type output goes into output if that key exists, and otherwise
            // into primaryOutput. Any other target, unresolved ones included, is stored as the raw
            // link in nextScreen. Later pairs overwrite earlier ones.
            if (contentTypeOfEntry == "output") {
                if (fields.keys.contains("output")) {
                    newFields["output"] = toEntry
                } else {
                    newFields["primaryOutput"] = toEntry
                }
            } else {
                newFields["nextScreen"] = to
            }
        }

        return copy(fields = newFields)
    }

    fun remapOutputs(link: ContentfulLink): ContentfulEntry {
        // The link resolves through the current resolver. The copy has none, so its own links stay
        // unresolved until one is assigned.
        val newFields = fields.toMutableMap()
        newFields["value"] = resolveValue(link) as? ContentfulEntry
        return copy(fields = newFields)
    }

    /**
     * Links resolve with this entry's id as context and give null when no resolver is set. Lists
     * are mapped element by element.
     */
    fun resolveValue(value: Any?): Any? {
        if (value is ContentfulLink) {
            return linkResolver?.resolveLink(ContentfulStringId(id), value)
        } else if (value is List<Any?>) {
            return value.map { resolveValue(it) }
        } else return value
    }
}
