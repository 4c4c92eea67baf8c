/*
 * Wraps a predicate, or a set of ids tested by membership, that decides which ids to prune.
 */
package com.normetra.contentful

class ContentfulPruner(private val filter: (contentfulId: String) -> Boolean) {
    constructor(ids: Set<String>) : this({ id -> ids.contains(id) })

    fun shouldPrune(id: String): Boolean {
        return filter(id)
    }
}
