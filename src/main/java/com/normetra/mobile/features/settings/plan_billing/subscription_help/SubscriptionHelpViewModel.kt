/*
 * Builds the subscription help screen's state from a live chat status lookup, and reports screen
 * views, option taps and exits to analytics. The state flow starts as Loading, emits one Loaded
 * value and sends the view event each time collection starts. Each tap handler passes a fixed
 * action string to one shared analytics helper.
 */
package com.normetra.mobile.features.settings.plan_billing.subscription_help

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.model.ManageSubscriptionEntryPoint
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatType
import com.normetra.mobile.data.usecase.toChatUri
import com.normetra.mobile.features.click_to_cancel.toAnalyticsValue

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class SubscriptionHelpViewModel(
    liveChatStatusUseCase: LiveChatStatusUseCase,
    locationDetailsRepository: LocationDetailsRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val entryPoint: ManageSubscriptionEntryPoint,
) : ViewModel() {

    /**
     * The use case runs once, when the view model is built, and the country is read at that same
     * moment. A null anywhere in the location chain passes null to toChatUri.
     */
    val uiState: StateFlow<SubscriptionHelpUiState> = liveChatStatusUseCase().let { status ->
        flowOf(
            SubscriptionHelpUiState.Loaded(
                showChatSupport =
                status.chatType != LiveChatType.NONE,
                chatType = status.chatType,
                liveChatUri = status.chatType.toChatUri(locationDetailsRepository.currentLocation?.location?.address?.country)
            )
        )
    }.onStart {
        // WhileSubscribed() with no timeout stops upstream when the last collector leaves, so a
        // later collector restarts it and sends the view event again.
        onSubscriptionHelpedView()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        SubscriptionHelpUiState.Loading,
    )

    private fun onSubscriptionHelpedView() {
        analyticsRepository.send(
            AnalyticsEvent.Subscription_Help_Viewed,
            "Source" to entryPoint.toAnalyticsValue(),
        )
    }

    fun onLiveChatClicked() = logHelpOptionClickedAnalytics("live_chat")

    fun onCallCustomerSupportClicked() = logHelpOptionClickedAnalytics("call_us")

    fun onMoveToANewAddressClicked() = logHelpOptionClickedAnalytics("moving")

    fun onAskATechQuestionClicked() = logHelpOptionClickedAnalytics("tech_support")

    fun onManageMySubscriptionClicked() = logHelpOptionClickedAnalytics("manage_subscription")

    fun onUpdateBillingInformationClicked() = logHelpOptionClickedAnalytics("update_billing")

    /**
     * All help option taps share one event, and only the action value tells them apart.
     */
    private fun logHelpOptionClickedAnalytics(action: String) {
        analyticsRepository.send(
            AnalyticsEvent.Subscription_Help_Option_Tapped,
            "action" to action,
        )
    }

    /**
     * The exit event has no parameters and is not tied to the state flow, so callers choose when
     * it fires.
     */
    fun onSubscriptionHelpedExited() {
        analyticsRepository.send(
            AnalyticsEvent.Subscription_Help_Exited,
        )
    }
}
