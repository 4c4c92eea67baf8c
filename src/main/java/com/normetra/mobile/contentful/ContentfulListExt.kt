/*
 * Folds each run of consecutive list-item entries into one synthetic list entry and keeps every
 * other entry in place.
 */
package com.normetra.mobile.contentful

import com.normetra.contentful.ContentfulEntry
import com.normetra.mobile.contentful.model.isListItem
import com.normetra.mobile.contentful.model.synthesizeContentfulList

// Embeds Contentful entries list items into synthetic list objects.
internal fun List<ContentfulEntry>.embedLists(): List<ContentfulEntry> = buildList {
    var list: MutableList<ContentfulEntry>? = null

    this@embedLists.forEach { entry ->
        if (entry.isListItem()) {
            if (list == null) {
                list = mutableListOf()
                add(synthesizeContentfulList(list!!))
            }

            list!!.add(entry)
        } else {
            // A non-item ends the run, so a later item starts a new list.
            list = null
            add(entry)
        }
    }
}
