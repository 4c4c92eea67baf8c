/*
 * Converts each incoming variables map into a map from string ID to finished text. For every
 * requested ID, the stored template is read from the preferences snapshot and passed with the
 * variables to the catalog implementation for substitution.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.preferences.core.Preferences

import com.normetra.contentful.ContentfulStringId

import kotlinx.coroutines.flow.FlowCollector

/**
 * Map the variables map to a strings map.
 */
internal class GetStringsMapCollector(
    private val collector: FlowCollector<Map<ContentfulStringId, CharSequence>>,
    private val contentfulStringIds: Set<ContentfulStringId>,
    private val impl: ContentfulStringCatalogImpl,
    private val prefs: Preferences,
    private val extraVariableMapping: Map<String, String>
) : FlowCollector<Map<String, String>> {
    override suspend fun emit(value: Map<String, String>) {
        val variables = value
        // A new map is built per emission, so each output covers every requested ID. Templates
        // always come from the same prefs snapshot, so only the variables vary between outputs.
        val result = mutableMapOf<ContentfulStringId, CharSequence>().apply {
            // Substitute values and add to map
            for (id in contentfulStringIds) {
                val templateString = impl.stringFromPrefs(prefs, id)
                val substitutedText =
                    impl.applySubstitutions(templateString, variables, extraVariableMapping)
                put(id, substitutedText)
            }
        }
        // An empty ID set still emits, as an empty map.
        collector.emit(result)
    }
}
