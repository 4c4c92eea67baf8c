/*
 * Reads the isRefreshing flag from each OverviewRepositoryState emitted upstream and forwards that
 * Boolean to the wrapped collector.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

import com.normetra.mobile.features.dashboard.overview2.OverviewRepositoryState
import kotlinx.coroutines.flow.FlowCollector

internal class IsRefreshingCollector<T>(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit((value as OverviewRepositoryState).isRefreshing)
}
