/*
 * Builds the pre-activation screen state once, when the view model is created. The init coroutine
 * takes the first active sid, finds that sid's subscription on the cached user and fetches the
 * user order for its auto-activation order id. handleUIState then turns the subscription's flags
 * into Failed, InfoCompleted or MissingInfo, and each of these carries the order or null. The
 * state flow starts at Loading and is only written through handleUIState, which only this
 * coroutine calls. Two helpers let the view check a country-based remote-config flag and whether
 * shipment tracking can be shown.
 */
package com.normetra.mobile.features.dashboard.overview.pre_activation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.yodaservice.common.SSUserOrder
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

public class PreActivationViewModel(
    private val userRepository: UserRepository,
    private val sidRepository: SidRepository,
) : ViewModel() {
    private val _uiState: MutableStateFlow<PreActivationUiState> =
        MutableStateFlow(PreActivationUiState.Loading)
    public val uiState: StateFlow<PreActivationUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            val activeSid = sidRepository.sidObservable.first()
            val subscription = userRepository.user?.getSubscriptionForSid(activeSid)
            // A missing subscription or order id still yields a string here, because calling
            // toString on a Kotlin null gives the text "null", and that text is what gets passed
            // to userOrder.
            val orderId = subscription?.autoActivation?.orderId.toString()
            try {
                handleUIState(
                    subscription = subscription,
                    userOrder = userRepository.userOrder(orderId),
                )
            } catch (e: CancellationException) {
                // do not swallow the exception
                throw e
            } catch (e: Exception) {
                // The screen still leaves Loading on any other failure, since the state is built
                // with a null order.
                val exception = IllegalStateException("Failed to get the UserOrder")
                FirebaseCrashlytics.getInstance().recordException(exception)
                handleUIState(
                    subscription = subscription,
                    userOrder = null,
                )
            }
        }
    }

    private fun handleUIState(subscription: SsSubscription?, userOrder: SSUserOrder?) {
        val isInfoCompleted = subscription?.autoActivation?.locationCacheCanActivate() ?: false
        // The failure check runs first, so a subscription that has failed and can also activate
        // ends up as Failed. A null subscription fails both checks and becomes MissingInfo.
        if (subscription?.hasPreActivationFailed() ?: false)
            _uiState.value = PreActivationUiState.Failed(userOrder)
        else if (isInfoCompleted)
            _uiState.value = PreActivationUiState.InfoCompleted(userOrder)
        else
            _uiState.value = PreActivationUiState.MissingInfo(userOrder)
    }

    // Helpers for view
    public fun isOrangeEnabled(): Boolean {
        // Returns false when there is no user or the user has no country.
        return userRepository.user?.country?.let {
            RemoteConfigUtils.isOrangeEnabled(it)
        } ?: false
    }

    /**
     * Both conditions must hold: the tracking number is non-empty and the carrier is non-null. A
     * null order or a tracking number of "" gives false.
     */
    public fun isShipmentInfoAvailable(userOrder: SSUserOrder?): Boolean {
        return when (userOrder?.shipment?.trackingNumber.isNullOrEmpty()) {
            true -> {
                false
            }

            false -> {
                userOrder?.shipment?.carrier != null
            }
        }
    }
}
