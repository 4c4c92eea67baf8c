/*
 * A cold flow that turns a stream of variables maps into a stream of string maps. It routes the
 * source through a GetStringsMapCollector that wraps the downstream collector.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.preferences.core.Preferences

import com.normetra.contentful.ContentfulStringId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Combine the variables map with the stored template strings to produce the strings map.
 */
internal class GetStringsMapFlow(
    private val source: Flow<Map<String, String>>,
    private val contentfulStringIds: Set<ContentfulStringId>,
    private val impl: ContentfulStringCatalogImpl,
    private val prefs: Preferences,
    private val extraVariableMapping: Map<String, String>
) : Flow<Map<ContentfulStringId, CharSequence>> {
    /**
     * Each collect call subscribes to the source again with a fresh wrapper, so separate
     * collections share no state.
     */
    override suspend fun collect(collector: FlowCollector<Map<ContentfulStringId, CharSequence>>) {
        GetStringsMapCollector(
            collector,
            contentfulStringIds,
            impl,
            prefs,
            extraVariableMapping
        ).also { source.collect(it) }
    }
}
