/*
 * Turns each beta hub response into exactly one Boolean for the downstream collector, so the
 * Boolean stream keeps pace with the response stream.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.repositories.betahub.BetaHubNetworkResponse
import com.normetra.mobile.data.repositories.betahub.data.BetaProgramSummaryLocal
import com.normetra.mobile.data.repositories.betahub.isProgramEnrolledAndActive
import kotlinx.coroutines.flow.FlowCollector

internal class BetaHubUpdateCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>> {
    override suspend fun emit(value: BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>) {
        // A failed response or an empty list gives false; true needs at least one program that is
        // both enrolled and active and flagged as needing an app update.
        downstream.emit(
            value is BetaHubNetworkResponse.Success &&
                value.response.any { it.isProgramEnrolledAndActive() && it.doesNeedAppUpdate }
        )
    }
}
