/*
 * Presents a nullable watchtower-status flow as a Boolean flow that reports whether the watchtower
 * feature is enabled.
 */
package com.normetra.mobile.features.dashboard.cameras

import com.normetra.mobile.data.models.local.WatchTowerStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WatchtowerEnabledFlow(private val source: Flow<WatchTowerStatus?>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Unlike the filter flows, nothing is dropped: every source emission yields exactly one
        // Boolean.
        source.collect(WatchtowerEnabledCollector(collector))
    }
}
