/*
 * Builds the payment-methods screen state by combining a local loading flag and event queue with
 * the repository's current-profile and profile-list flows. loadPaymentMethods refreshes through
 * the repository, queues LoadFailed on error, then clears the loading flag. The screen removes
 * each event it has shown by calling eventHandled.
 */
package com.normetra.mobile.features.settings.plan_billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.PaymentProfileRepository
import com.normetra.mobile.network.yodaservice.common.PaymentProfile

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ManagePaymentMethodsViewModel(
    private val paymentProfileRepository: PaymentProfileRepository,
) : ViewModel() {
    /**
     * Starts true and is only ever set to false, once the first refresh attempt ends.
     */
    private val loadingState: MutableStateFlow<Boolean> = MutableStateFlow(true)
    /**
     * Pending events: failures append to it and eventHandled prunes it.
     */
    private val uiEvents: MutableStateFlow<List<ManagePaymentMethodsUiEvent>> = MutableStateFlow(emptyList())

    /**
     * Sorts by expYear, then expMonth, treating a missing value as 0; for example, (7,3),
     * (7,null), (6,12) become (6,12), (7,null), (7,3). Until combine emits, collectors see
     * isLoading true.
     */
    val uiState: StateFlow<ManagePaymentMethodsUiState> =
        combine(
            loadingState,
            paymentProfileRepository.currentPaymentProfile,
            paymentProfileRepository.paymentProfiles,
            uiEvents,
        ) { loading, profile, profiles, events ->
            ManagePaymentMethodsUiState(
                isLoading = loading,
                managePaymentMethodsData = ManagePaymentMethodsData(
                    currentPaymentProfile = profile,
                    paymentProfiles = profiles.sortedWith(
                        compareBy<PaymentProfile> { it.expYear ?: 0 }.thenBy { it.expMonth ?: 0 },
                    ),
                ),
                uiEvents = events,
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = ManagePaymentMethodsUiState(isLoading = true),
        )

    fun loadPaymentMethods() {
        // The refresh is cancelled together with viewModelScope.
        viewModelScope.launch {
            runCatching {
                paymentProfileRepository.refreshPaymentProfiles()
            }.onFailure { throwable ->
                // Cancellation must propagate instead of being reported as a load failure
                if (throwable is CancellationException) throw throwable
                // Appends rather than replaces, so each failure queues its own LoadFailed.
                uiEvents.update { it + ManagePaymentMethodsUiEvent.LoadFailed }
            }
            // Runs after success or a non-cancellation failure; a rethrown cancellation skips it.
            loadingState.update { false }
        }
    }

    fun eventHandled(handledEvent: ManagePaymentMethodsUiEvent) {
        // Removes every equal entry, and LoadFailed is a data object, so handling one clears all
        // queued failures.
        uiEvents.update { events -> events.filterNot { it == handledEvent } }
    }
}
