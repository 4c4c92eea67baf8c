/*
 * Turns a repository state flow into a Boolean flow of its refreshing flag; each collect runs the
 * source again through an IsRefreshingCollector.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.features.dashboard.overview2.OverviewRepositoryState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsRefreshingFlow(private val flow: Flow<OverviewRepositoryState>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(IsRefreshingCollector(collector))
    }
}
