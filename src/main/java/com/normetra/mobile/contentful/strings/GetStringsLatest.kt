/*
 * For one preferences snapshot, emits everything GetStringsMapFlow produces from
 * internalVariableFlow, the snapshot, the ids and the extra variables.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class GetStringsLatest(
    private val impl: ContentfulStringCatalogImpl,
    private val contentfulStringIds: Set<String>,
    private val extraVariableMapping: Map<String, String>
) {

    suspend operator fun invoke(
        collector: FlowCollector<Map<String, String>>,
        preferences: Preferences
    ) {
        // emitAll suspends until that flow completes or this call is cancelled, as transformLatest
        // does when a newer snapshot arrives.
        collector.emitAll(
            GetStringsMapFlow(
                source = impl.internalVariableFlow,
                impl = impl,
                preferences = preferences,
                contentfulStringIds = contentfulStringIds,
                extraVariableMapping = extraVariableMapping
            )
        )
    }
}
