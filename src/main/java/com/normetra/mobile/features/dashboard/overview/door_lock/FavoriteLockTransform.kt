/*
 * When the flag is on, this merges the lock list with the favorite lock id and emits the organised
 * result. When the flag is off, it emits a single empty list.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FavoriteLockTransform internal constructor(
    private val doorLockListFlow: Flow<List<SsDoorLockResponse>>,
    private val favoriteLockFlow: Flow<String?>,
    private val viewModel: DoorLockCardViewModel
) {

    public suspend fun invoke(collector: FlowCollector<List<SsDoorLockResponse>>, isFlagEnabled: Boolean) {
        val lockList = if (isFlagEnabled) {
            // combine re-runs the organiser whenever either flow emits, pairing the latest list
            // with the latest favorite id. It emits nothing until both flows have produced a
            // value.
            combine(this.doorLockListFlow, this.favoriteLockFlow, OrganizedLocksTransform(this.viewModel)::invoke)
        } else {
            flowOf<List<SsDoorLockResponse>>(emptyList<SsDoorLockResponse>())
        }
        // emitAll suspends until the chosen flow completes, so with the flag on this call lasts
        // until both sources finish.
        collector.emitAll<List<SsDoorLockResponse>>(lockList)
    }
}
