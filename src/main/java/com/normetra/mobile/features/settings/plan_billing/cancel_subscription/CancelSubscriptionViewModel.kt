/*
 * Builds the cancel-reason screen's state once, at construction, from live chat status, the
 * current location's country, a remote-config flag, every reason value and the phone status. The
 * other methods only send analytics events for viewing, closing, tapping a reason and tapping a
 * support action. uiState is exposed read-only and is never re-emitted here, so later config or
 * chat changes are not reflected.
 */
package com.normetra.mobile.features.settings.plan_billing.cancel_subscription

import androidx.lifecycle.ViewModel
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.CancelPhoneStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.data.usecase.toChatUri
import com.normetra.mobile.network.apphubservice.requests.CancelSubscriptionReason
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CancelSubscriptionViewModel(
    private val analytics: AnalyticsRepository,
    liveChatStatusUseCase: LiveChatStatusUseCase,
    locationDetailsRepository: LocationDetailsRepository,
    cancelPhoneStatusUseCase: CancelPhoneStatusUseCase,
    remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {

    /**
     * Reasons are all CancelSubscriptionReason entries in declaration order. hasSavedOffer
     * reflects the remote config value read at this moment.
     */
    val uiState: StateFlow<CancelSubscriptionUiState> = MutableStateFlow(
        CancelSubscriptionUiState(
            liveChatUri = liveChatStatusUseCase().chatType.toChatUri(locationDetailsRepository.currentLocation?.location?.address?.country),
            hasSavedOffer = remoteConfigRepository.cancelSaveOfferPresented,
            reasons = CancelSubscriptionReason.entries,
            cancelPhoneStatus = cancelPhoneStatusUseCase(),
        )
    )

    fun logScreenViewed() {
        analytics.send(AnalyticsEvent.Cancel_Reason_Viewed)
    }

    fun onCloseClicked() {
        analytics.send(AnalyticsEvent.Cancel_Reason_Exited)
    }

    fun onCancelReasonClicked(reason: CancelSubscriptionReason) {
        analytics.send(
            AnalyticsEvent.Cancel_Reason_Tapped,
            "reason" to reason.toAnalyticsValue(),
        )
    }

    /**
     * Primary maps to "live_chat" and Secondary to "call_us". Tertiary throws
     * IllegalArgumentException, so callers must never pass it.
     */
    fun onActionClicked(hierarchy: Button.Hierarchy, phoneNumber: String? = null) {
        val action = when (hierarchy) {
            Button.Hierarchy.Primary -> "live_chat"
            Button.Hierarchy.Secondary -> "call_us"
            Button.Hierarchy.Tertiary -> throw IllegalArgumentException("Tertiary button should not be used for action")
        }
        // The pairs are collected in a list so that number_called is added only when a phone
        // number is given, then spread into the vararg send. For example, Secondary with a number
        // sends action=call_us, source=cancel_reason and number_called; Primary without one sends
        // only the first two pairs.
        buildList {
            add("action" to action)
            add("source" to SOURCE_VALUE)
            if (phoneNumber != null) {
                add("number_called" to phoneNumber)
            }
        }.also { analytics.send(AnalyticsEvent.Manage_Sub_Support_Tapped, *it.toTypedArray()) }
    }

    private companion object {
        /**
         * This source differs from the save-offer screen's "cancel_path", so analytics can tell
         * which screen the support tap came from.
         */
        const val SOURCE_VALUE = "cancel_reason"
    }
}
