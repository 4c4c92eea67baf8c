/*
 * Turns each snapshot of the preferences store into a map from string id to substituted text and
 * forwards those maps to the given collector. Through transformLatest, a new preferences snapshot
 * cancels the variable-flow collection for the previous one, so only the newest snapshot is paired
 * with later variable updates. Each key name becomes a ContentfulStringId, and each stored value
 * must be a String for the cast to succeed.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.normetra.contentful.ContentfulStringId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

private suspend fun AllStringsFlatMapLatest(
    collector: FlowCollector<Map<ContentfulStringId, CharSequence>>,
    dataStore: DataStore<Preferences>,
    impl: ContentfulStringCatalogImpl,
    extraVariableMapping: Map<String, String>
) {
    // Rebuilds the substituted strings whenever the stored preferences or the internal variables change.
    val flow2 = dataStore.data.transformLatest { preferences ->
        emitAll(
            impl.internalVariableFlow.map { variableMapInternal ->
                preferences.asMap().map { setEntry ->
                    ContentfulStringId(setEntry.key.name) to
                        impl.applySubstitutions(
                            setEntry.value as String,
                            variableMapInternal,
                            extraVariableMapping
                        )
                }.toMap()
            }
        )
    }
    // Suspends the caller for as long as flow2 keeps emitting, passing every rebuilt map on in
    // order.
    collector.emitAll(flow2)
}
