/*
 * Cleans each incoming list before passing it on: null lists become empty and null entries are
 * dropped, keeping order.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import kotlinx.coroutines.flow.FlowCollector

internal class NonNullDoorLockListCollector(
    private val collector: FlowCollector<List<SsDoorLockResponse>>
) : FlowCollector<List<SsDoorLockResponse?>?> {

    override suspend fun emit(value: List<SsDoorLockResponse?>?) {
        // For example, [a, null, b] becomes [a, b], and null becomes [].
        collector.emit(value?.filterNotNull() ?: emptyList())
    }
}
