/*
 * Seeds the preferences with build-time strings, each under the key the catalog implementation
 * derives for it.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.preferences.core.MutablePreferences

import com.normetra.mobile.contentful.model.ContentfulString

internal fun MutablePreferences.populatePrefs(
    buildTimeStrings: List<ContentfulString>,
    impl: ContentfulStringCatalogImpl
) {
    for (contentfulString in buildTimeStrings) {
        val prefsKey = with(impl) { contentfulString.prefsKey() }
        // Null text becomes an empty string, and a repeated key keeps the last string's text.
        this[prefsKey] = contentfulString.text ?: ""
    }
}
