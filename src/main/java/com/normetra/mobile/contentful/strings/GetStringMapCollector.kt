/*
 * Adapts a flow of internal variable maps into text. Each incoming map is applied, together with
 * the fixed raw string and the extra variables, through impl.applySubstitutions, and the result is
 * passed downstream.
 */
package com.normetra.mobile.contentful.strings

import kotlinx.coroutines.flow.FlowCollector

class GetStringMapCollector(
    private val downstream: FlowCollector<CharSequence>,
    private val impl: ContentfulStringCatalogImpl,
    private val rawStr: String,
    private val extraVariableMapping: Map<String, String>
) : FlowCollector<Map<String, String>> {

    override suspend fun emit(value: Map<String, String>) {
        downstream.emit(
            impl.applySubstitutions(
                str = rawStr,
                intVariableMap = value,
                extVariableMap = extraVariableMapping
            )
        )
    }
}
