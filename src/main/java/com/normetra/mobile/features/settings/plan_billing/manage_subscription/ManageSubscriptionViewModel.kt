/*
 * Holds the manage subscription screen state and sends analytics for the screen's actions. uiState
 * feeds the current location flow, with null values dropped, through ManageSubscriptionFlow,
 * passing this view model so the collector can read remote config. The other methods each send a
 * single analytics event, some with key and value parameters.
 */
package com.normetra.mobile.features.settings.plan_billing.manage_subscription

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.usecase.CancelPhoneStatusUseCase
import com.normetra.mobile.data.usecase.LiveChatStatusUseCase
import com.normetra.mobile.features.login.auth0.LoginFailureReason
import com.normetra.mobile.features.settings.plan_billing.manage_subscription.ManageSubscriptionUiState.Loading
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

class ManageSubscriptionViewModel(
    locationDetailsRepository: LocationDetailsRepository,
    liveChatStatusUseCase: LiveChatStatusUseCase,
    cancelPhoneStatusUseCase: CancelPhoneStatusUseCase,
    internal val remoteConfigRepository: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    /**
     * Starts as Loading; WhileSubscribed with no timeout begins collecting on the first subscriber
     * and stops when the last one leaves. Passing this during initialization works because the
     * collector only reads remoteConfigRepository on emit, after construction.
     */
    val uiState: StateFlow<ManageSubscriptionUiState> = ManageSubscriptionFlow(
        locationDetailsRepository.currentLocationFlow.filterNotNull(),
        liveChatStatusUseCase,
        this,
        cancelPhoneStatusUseCase,
    )
        .onStart {
            // onStart runs each time sharing starts, so the viewed event is sent again whenever
            // subscribers return after all had left.
            onManageSubscriptionViewed()
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), Loading)

    private fun onManageSubscriptionViewed() {
        analyticsRepository.send(AnalyticsEvent.Manage_Subscription_Viewed)
    }

    fun onManageSubscriptionOptionTapped(action: String) {
        analyticsRepository.send(AnalyticsEvent.Manage_Subscription_Option_Tapped,
            "action" to action
        )
    }

    /**
     * Sends the same event as onManageSubscriptionOptionTapped and adds the number called and a
     * fixed source value.
     */
    fun onCallUsTapped(action: String, phoneNumber: String) {
        analyticsRepository.send(AnalyticsEvent.Manage_Subscription_Option_Tapped,
            "number_called" to phoneNumber,
            "source" to "manage_subscription",
            "action" to action)
    }

    fun onManageSubscriptionHelpedExited() {
        analyticsRepository.send(AnalyticsEvent.Manage_Subscription_Exited)
    }

    fun logLoginSuccess() {
        analyticsRepository.send(AnalyticsEvent.Cancel_Login_Success)
    }

    fun logReauthenticationExit() {
        analyticsRepository.send(AnalyticsEvent.Cancel_Login_Exited)
    }

    fun loginFailure(reason: LoginFailureReason) {
        // The reason is sent as its value property.
        analyticsRepository.send(AnalyticsEvent.Cancel_Login_Failed, "reason" to reason.value)
    }
}
