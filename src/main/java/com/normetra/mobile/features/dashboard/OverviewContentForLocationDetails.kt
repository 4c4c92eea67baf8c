/*
 * Maps the current location details to an overview content flow and forwards it to the collector.
 * Missing details give Loading. No base station, or base station app setup still pending, gives
 * NoSystem. Otherwise the PIN lock state decides.
 */
package com.normetra.mobile.features.dashboard

import com.normetra.mobile.data.models.extensions.hasBaseStation
import com.normetra.mobile.data.models.extensions.isPendingBSAppSetup
import com.normetra.mobile.data.models.extensions.isPinUnlocked
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class OverviewContentForLocationDetails(
    private val model: DashboardMainContentViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<OverviewContent>, details: LocationDetails?) {
        val flow = if (details != null) {
            if (!details.hasBaseStation() || details.isPendingBSAppSetup()) {
                flowOf(OverviewContent.NoSystem)
            } else {
                // When unlocked, one snapshot of the content type is emitted; when locked, the
                // whole flow comes from determineScreenFromPinLocked.
                if (details.isPinUnlocked()) {
                    flowOf(model.overviewContentType())
                } else {
                    model.determineScreenFromPinLocked(details)
                }
            }
        } else {
            flowOf(OverviewContent.Loading)
        }
        collector.emitAll(flow)
    }
}
