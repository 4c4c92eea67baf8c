/*
 * Writes each fetched string into preferences under the catalog's prefsKey, storing an empty
 * string when its text is null.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.preferences.core.MutablePreferences
import com.normetra.mobile.contentful.model.ContentfulString

internal fun MutablePreferences.updateFromNetworkPreferences(
    contentfulStrings: List<ContentfulString>,
    impl: ContentfulStringCatalogImpl
) {
    // A later entry with the same id overwrites an earlier one.
    contentfulStrings.forEach { string ->
        set(impl.run { string.prefsKey() }, string.text.orEmpty())
    }
}
