/*
 * Feeds a collector with string maps for a set of ids, rebuilt from the DataStore's preferences
 * whenever those preferences change.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest

class GetStringsFlatMapLatest(
    private val impl: ContentfulStringCatalogImpl,
    private val contentfulStringIds: Set<String>,
    private val extraVariableMapping: Map<String, String>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Map<String, String>>,
        dataStore: DataStore<Preferences>
    ) {
        // transformLatest cancels the work for the previous preferences snapshot once a new one
        // arrives, so stale variable subscriptions stop emitting. Inside it, this is the
        // transform's own collector.
        collector.emitAll(
            dataStore.data.transformLatest { preferences ->
                GetStringsLatest(impl, contentfulStringIds, extraVariableMapping)(
                    collector = this,
                    preferences = preferences
                )
            }
        )
    }
}
