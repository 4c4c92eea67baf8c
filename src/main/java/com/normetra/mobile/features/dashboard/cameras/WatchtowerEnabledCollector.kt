/*
 * Maps each nullable watchtower status to its watchtowerFeatureEnabled flag, emitting one Boolean
 * per input value.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.data.models.local.WatchTowerStatus

import kotlinx.coroutines.flow.FlowCollector

class WatchtowerEnabledCollector(private val collector: FlowCollector<Boolean>): FlowCollector<WatchTowerStatus?> {
    override suspend fun emit(value: WatchTowerStatus?) {
        // A null status counts as disabled, so false is emitted rather than nothing.
        collector.emit(value?.watchtowerFeatureEnabled ?: false)
    }
}
