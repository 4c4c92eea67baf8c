/*
 * Forwards only true values to the wrapped collector and drops false ones, so downstream sees only
 * true.
 */
package com.normetra.mobile.contentful.strings

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only true values.
 */
internal class UpdateFilterCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) collector.emit(value)
    }
}
