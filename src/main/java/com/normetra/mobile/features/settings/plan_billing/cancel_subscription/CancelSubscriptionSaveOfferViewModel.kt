/*
 * Builds the save-offer screen's state once, when the ViewModel is created, and sends analytics
 * events for viewing, leaving and tapping the offer, each tagged with source "cancel_path". The
 * state is wrapped in a MutableStateFlow but exposed only as a StateFlow, and no code here writes
 * to it again. Live chat and phone status therefore stay as they were at construction.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.lifecycle.ViewModel
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.CancelPhoneStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.data.usecase.toChatUri
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CancelSubscriptionSaveOfferViewModel(
    liveChatStatusUseCase: LiveChatStatusUseCase,
    locationDetailsRepository: LocationDetailsRepository,
    cancelPhoneStatusUseCase: CancelPhoneStatusUseCase,
    private val analytics: AnalyticsRepository,
) : ViewModel() {

    /**
     * The country is read through safe calls, so a missing location, address or country passes
     * null to toChatUri.
     */
    val uiState: StateFlow<CancelSubscriptionSaveOfferUiState> = MutableStateFlow(
        CancelSubscriptionSaveOfferUiState(
            liveChatUri = liveChatStatusUseCase().chatType.toChatUri(locationDetailsRepository.currentLocation?.location?.address?.country),
            cancelPhoneStatus = cancelPhoneStatusUseCase(),
        )
    )

    fun onScreenViewed() {
        analytics.send(
            AnalyticsEvent.Save_Offer_Viewed,
            "source" to SOURCE_VALUE,
        )
    }

    fun onScreenExited() {
        analytics.send(
            AnalyticsEvent.Save_Offer_Exited,
            "source" to SOURCE_VALUE,
        )
    }

    /**
     * Records whether the offer was taken: true sends action "accept_offer", false sends "cancel".
     */
    fun onSaveOfferClicked(acceptOffer: Boolean) {
        analytics.send(
            AnalyticsEvent.Save_Offer_Tapped,
            "source" to SOURCE_VALUE,
            "action" to if (acceptOffer) ACCEPT_OFFER else DECLINE_OFFER,
        )
    }

    private companion object {

        const val SOURCE_VALUE = "cancel_path"

        const val ACCEPT_OFFER = "accept_offer"

        /**
         * A declined offer is logged as "cancel", not as a separate decline value.
         */
        const val DECLINE_OFFER = "cancel"
    }
}
