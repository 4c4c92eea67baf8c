/*
 * Turns each location emission into a complete HelpSupportUiState and forwards it downstream. The
 * country decides the region-specific text: GB gets the UK strings, and every other country gets
 * the default ones. The chat card, chat availability, the feature flag and subscription
 * eligibility are all read from the view model on each emission.
 */
package com.normetra.mobile.features.support

import com.normetra.mobile.R
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.utils.RegionUtility
import kotlinx.coroutines.flow.FlowCollector

internal class LocationUiStateCollector(
    private val downstream: FlowCollector<HelpSupportUiState>,
    private val model: HelpSupportViewModel,
) : FlowCollector<LocationDetails> {
    override suspend fun emit(value: LocationDetails) {
        // A missing address or country is treated as US, so it also shows the do-not-sell link.
        val country = value.location.address?.country ?: SsCountry.US
        val isUS = country == SsCountry.US
        val isGB = country == SsCountry.GB

        // A new state is built for every location. Feature availability and subscription
        // eligibility are queried again each time, so a change in either shows only when the next
        // location arrives.
        downstream.emit(
            HelpSupportUiState(
                chatCardUiState = model.chatCardUiState,
                account = value.location.account,
                showDoNotSellInfoLink = isUS,
                country = country,
                helpCenterName = CharSequenceHolder.Resource(RegionUtility.getRegionSpecificHelpCenterName(country)),
                helpCenterLink = CharSequenceHolder.Resource(
                    if (isGB) {
                        // The "centre" spelling is used only for GB.
                        R.string.go_to_help_centre
                    } else {
                        R.string.go_to_help_center
                    },
                ),
                showMonitoringCenterCard = model.appFeatures.isFeatureAvailable(AppFeature.MONITORING_CENTER),
                monitoringCenterName = CharSequenceHolder.Resource(RegionUtility.getRegionSpecificMonitoringCenterName(country)),
                monitoringCenterDetails = CharSequenceHolder.Resource(
                    if (isGB) {
                        R.string.monitoring_center_subtitle_uk
                    } else {
                        R.string.monitoring_center_subtitle
                    },
                ),
                monitoringCenterButton = CharSequenceHolder.Resource(
                    if (isGB) {
                        // GB gets a plain call action; every other country gets the cancel-alarm
                        // wording.
                        R.string.call_us
                    } else {
                        R.string.call_to_cancel_alarm
                    },
                ),
                techSupportHours = CharSequenceHolder.Resource(
                    if (isGB) {
                        R.string.customer_support_hours_uk
                    } else {
                        R.string.customer_support_hours_us
                    },
                ),
                showChatSupport = model.liveChatStatus.isLiveChatAvailable,
                showSubscriptionCard = model.clickToCancelUseCase.invoke(ManageSubscriptionEntryPoint.HELP_AND_SUPPORT),
            ),
        )
    }
}
