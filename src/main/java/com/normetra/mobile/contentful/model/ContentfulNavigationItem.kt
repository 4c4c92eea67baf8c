/*
 * Maps an entry's navigationItem field to a navigation choice: hidden, close, or skip carrying the
 * id of the linked skipScreen.
 */
package com.normetra.mobile.contentful.model

import com.normetra.contentful.ContentfulEntry
import com.normetra.contentful.ContentfulLink

sealed class ContentfulNavigationItem {
    data object Hidden : ContentfulNavigationItem()
    data object Close : ContentfulNavigationItem()
    data class Skip(val nextScreen: String?) : ContentfulNavigationItem()
}

fun ContentfulEntry.getNavigationItem(): ContentfulNavigationItem? {
    // A missing field gives null, while any unrecognised string falls back to Close.
    return when (getField("navigationItem") as String?) {
        "skip" -> ContentfulNavigationItem.Skip((rawField("skipScreen") as ContentfulLink?)?.id)
        "hidden" -> ContentfulNavigationItem.Hidden
        null -> null
        else -> ContentfulNavigationItem.Close
    }
}
