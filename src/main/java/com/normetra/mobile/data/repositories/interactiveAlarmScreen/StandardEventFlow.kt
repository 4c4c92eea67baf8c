/*
 * Wraps a source flow so that each collection passes values through a new StandardEventCollector
 * around the caller's collector.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StandardEventFlow<T>(
    private val source: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect(
            StandardEventCollector(collector),
        )
    }
}
