/*
 * Chooses a nullable lock-list source by flag. With the flag on it emits a single null; with it
 * off it forwards the organised locks unchanged.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class LocksOrEmptyTransform internal constructor(
    private val organizedLocksFlow: Flow<List<SsDoorLockResponse>>
) {
    public suspend fun invoke(collector: FlowCollector<List<SsDoorLockResponse>?>, isFlagEnabled: Boolean) {
        val flow: Flow<List<SsDoorLockResponse>?> = if (isFlagEnabled) {
            flowOf<List<SsDoorLockResponse>?>(null)
        } else {
            this.organizedLocksFlow
        }
        // emitAll forwards each value in order and returns once the chosen flow completes.
        collector.emitAll<List<SsDoorLockResponse>?>(flow)
    }
}
