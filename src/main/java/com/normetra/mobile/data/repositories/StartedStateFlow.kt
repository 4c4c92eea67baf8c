/*
 * Maps each upstream lifecycle state to whether it is at least STARTED, so RESUMED also gives
 * true; repeated values pass through unfiltered.
 */
package com.normetra.mobile.data.repositories

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StartedStateFlow(private val upstream: Flow<Lifecycle.State>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { collector.emit(it.isAtLeast(Lifecycle.State.STARTED)) }
    }
}
