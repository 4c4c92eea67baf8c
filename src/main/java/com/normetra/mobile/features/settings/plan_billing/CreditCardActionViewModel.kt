/*
 * Builds the state for a card entry web page and queues refresh events. The current location and
 * the pending event list are combined, so a change to either rebuilds the state with a fresh
 * payment-entry URL and token cookie. A missing location or any exception while building gives
 * LoadFailed. refreshPaymentProfiles appends RefreshFinished when the refresh ends, whether it
 * succeeded or failed. The caller passes that event to eventHandled to remove it.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.normetra.mobile.data.repositories.PaymentProfileRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.webview.CookieType
import com.normetra.mobile.utils.ApiEnvironment

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import timber.log.Timber

class CreditCardActionViewModel(
    private val paymentProfileRepository: PaymentProfileRepository,
    locationDetailsRepository: LocationDetailsRepository,
    private val apiEnvironment: ApiEnvironment,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Read from the navigation route arguments; a null or empty pid is left out of the URL.
     */
    private val pid: String? = savedStateHandle.toRoute<CreditCardActionRoute>().pid
    private val uiEvents: MutableStateFlow<List<CreditCardActionUiEvent>> =
        MutableStateFlow(emptyList())

    val uiState: StateFlow<CreditCardActionUiState> =
        combine(locationDetailsRepository.currentLocationFlow, uiEvents) { locationDetails, uiEvents ->
            CreditCardActionUiState(
                loadingState = try {
                    // checkNotNull throws while no location is available, which the catch below
                    // turns into LoadFailed.
                    val baseUrl = checkNotNull(locationDetails).let { details ->
                        buildString {
                            // For accountId 7, locationId 3 and pid p1 this gives
                            // /payment-entry?userId=7&sid=3&pid=p1, which becomes the URL fragment
                            // rather than the path.
                            append("/payment-entry")
                            append("?userId=${details.location.accountId}")
                            append("&sid=${details.location.locationId}")
                            pid?.takeIf { it.isNotEmpty() }?.let {
                                append("&pid=${it}")
                            }
                        }
                    }
                    CreditCardActionLoadingState.Loaded(
                        url = apiEnvironment.webApp.newBuilder().fragment(baseUrl).build(),
                        cookies = listOf(CookieType.Token(apiEnvironment.webApp, apiEnvironment.janusApp)),
                    )
                } catch (e: Exception) {
                    Timber.e(e, "Failed to load data for add/edit card - navigating back")
                    CreditCardActionLoadingState.LoadFailed
                },
                uiEvents = uiEvents,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = CreditCardActionUiState()
        )

    fun refreshPaymentProfiles() {
        viewModelScope.launch {
            runCatching {
                paymentProfileRepository.refreshPaymentProfiles()
                uiEvents.update {
                    it + CreditCardActionUiEvent.RefreshFinished
                }
            }.onFailure { error ->
                if (error is CancellationException) throw error
                // A failed refresh still reports RefreshFinished, so the handler sees completion
                // either way, while cancellation is rethrown above.
                uiEvents.update {
                    it + CreditCardActionUiEvent.RefreshFinished
                }
            }
        }
    }

    fun eventHandled(handledEvent: CreditCardActionUiEvent) {
        uiEvents.update {
            // RefreshFinished is a data object, so every queued copy equals the handled event and
            // all of them are removed in one call.
            it.filterNot { uiEvent ->
                uiEvent == handledEvent
            }
        }
    }
}
