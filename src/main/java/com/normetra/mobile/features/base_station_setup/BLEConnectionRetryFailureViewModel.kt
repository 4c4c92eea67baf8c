/*
 * Runs a pre-activation check for a base station serial and exposes the loading flag and one-shot
 * events through one StateFlow. preActivationSafetyCheck raises the loading flag and calls the use
 * case. It then appends either a success event or, after logging the error, a failure event, and
 * clears loading at the end. Events stay in the state until the UI passes them to consumeEvent.
 */
package com.normetra.mobile.features.base_station_setup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.features.base_station_setup.use_case.preactivation.CheckPreActivationUseCase

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BLEConnectionRetryFailureViewModel(
    private val crashlyticsRepository: CrashlyticsRepository,
    private val preActivationUseCase: CheckPreActivationUseCase
) : ViewModel() {
    /**
     * Only this class writes to the mutable flow; collectors see the read-only view exposed below.
     */
    private val _uiState = MutableStateFlow(BleConnectionRetryFailureUiState())
    val uiState: StateFlow<BleConnectionRetryFailureUiState> = _uiState.asStateFlow()

    fun preActivationSafetyCheck(baseStationSerial: String?) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // The success flag is whether this result is non-empty, so an empty result still
                // counts as success and yields PreActivationCheckSuccess(false).
                val isPreActivated = preActivationUseCase(baseStationSerial)
                _uiState.update {
                    it.copy(
                        events = it.events + BleConnectionRetryFailureUiEvent.PreActivationCheckSuccess(isPreActivated.isNotEmpty())
                    )
                }
            } catch (exception: CancellationException) {
                // intentional rethrow: CancellationException must be rethrown to not block job cancellations
                throw exception
            } catch (exception: Exception) {
                // Other exceptions are recorded and become a failure event, so the coroutine
                // finishes normally instead of failing.
                crashlyticsRepository.log(exception)
                _uiState.update {
                    it.copy(
                        events = it.events + BleConnectionRetryFailureUiEvent.PreActivationCheckFailure
                    )
                }
            } finally {
                // The finally block runs on success, failure and cancellation, so isLoading always
                // returns to false.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun consumeEvent(event: BleConnectionRetryFailureUiEvent) {
        // Removes the handled event so it is not delivered again; passing an event that is not
        // present leaves the events unchanged.
        _uiState.update { it.copy(events = it.events - event) }
    }
}
