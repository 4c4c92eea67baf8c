/*
 * A cold flow that collects source only when it is itself collected. It forwards each variable map
 * through GetStringMapCollector, so every map emission yields one substituted string.
 */
package com.normetra.mobile.contentful.strings

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetStringMapFlow(
    private val source: Flow<Map<String, String>>,
    private val impl: ContentfulStringCatalogImpl,
    private val rawStr: String,
    private val extraVariableMapping: Map<String, String>
) : Flow<CharSequence> {

    override suspend fun collect(collector: FlowCollector<CharSequence>) {
        source.collect(
            GetStringMapCollector(
                collector,
                impl,
                rawStr,
                extraVariableMapping
            )
        )
    }
}
