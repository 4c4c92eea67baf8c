/*
 * Ignores each Unit value and asks the view model to refresh its alarm repository, once per
 * emission.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshAlarmCollector(
    private val model: DashboardMainContentViewModel,
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        model.refreshAlarmRepository()
    }
}
