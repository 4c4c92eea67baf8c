/*
 * Turns one Preferences snapshot into a stream of text for a single string id. The raw value is
 * read from the snapshot once, then substituted again each time impl.internalVariableFlow emits a
 * variable map.
 */
package com.normetra.mobile.contentful.strings

import androidx.datastore.preferences.core.Preferences
import com.normetra.contentful.ContentfulStringId
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class GetStringFlatMapLatest(
    private val impl: ContentfulStringCatalogImpl,
    private val contentfulStringId: String,
    private val extraVariableMapping: Map<String, String>
) {

    suspend operator fun invoke(collector: FlowCollector<CharSequence>, preferences: Preferences) {
        val id = ContentfulStringId(contentfulStringId)
        // The raw string stays fixed for this snapshot, so only variable changes alter what is
        // emitted.
        val str = impl.stringFromPrefs(preferences, id)

        collector.emitAll(
            GetStringMapFlow(
                source = impl.internalVariableFlow,
                impl = impl,
                rawStr = str,
                extraVariableMapping = extraVariableMapping
            )
        )
    }
}
