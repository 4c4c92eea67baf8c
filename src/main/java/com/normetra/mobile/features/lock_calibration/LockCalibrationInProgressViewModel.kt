/*
 * Runs a lock calibration as soon as the view model is created and reports the outcome as a queued
 * UI event. The lock serial comes from the saved state, the base station serial from the first
 * current location, and both go to the lock repository. Success or an error is appended to the
 * event list in the UI state, and the screen removes each event by calling
 * onCalibrationUiEventHandled once it has acted on it.
 */
package com.normetra.mobile.features.lock_calibration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.network.common.exceptions.LockCalibrationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class LockCalibrationInProgressViewModel(
    savedStateHandle: SavedStateHandle,
    analyticsRepository: AnalyticsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val lockRepository: LockRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LockCalibrationInProgressUiState())
    val uiState = _uiState as StateFlow<LockCalibrationInProgressUiState>

    init {
        // A missing serial throws inside init, so the view model cannot be built without it.
        val lockSerial = savedStateHandle.get<String>("lockSerial") ?: throw IllegalStateException("The lock serial must be passed to calibrate the lock")
        analyticsRepository.send(AnalyticsEvent.Lock_Calibration_Attempted, "lockSerial" to lockSerial)

        // Calibration starts right away; the outcome is queued as a UI event
        viewModelScope.launch {
            try {
                // Only the first emitted location is read; an empty flow or a location without a
                // base station serial throws, and the generic handler below turns that into an
                // Error event.
                val baseStationSerial = locationDetailsRepository.currentLocationFlow.firstOrNull()
                    ?.baseStationSerial()
                    ?: throw IllegalStateException("No base station serial")

                lockRepository.calibrateLock(baseStationSerial, lockSerial)

                _uiState.update { it.copy(calibrationUiEvents = it.calibrationUiEvents + CalibrationUiEvent.Success) }
            } catch (ex: CancellationException) {
                // Rethrown so that cancelling viewModelScope propagates instead of being caught by
                // the handlers below and reported as an Error.
                throw ex
            } catch (ex: LockCalibrationException) {
                // A Timeout becomes the fixed TIMEOUT_ERROR text, while other calibration failures
                // keep their own message, which may be null.
                val errorMessage = when (ex) {
                    is LockCalibrationException.Timeout -> TIMEOUT_ERROR
                    else -> ex.message
                }
                _uiState.update { it.copy(calibrationUiEvents = it.calibrationUiEvents + CalibrationUiEvent.Error(errorMessage)) }
            } catch (ex: Exception) {
                _uiState.update { it.copy(calibrationUiEvents = it.calibrationUiEvents + CalibrationUiEvent.Error(ex.message)) }
            }
        }
    }

    /**
     * Removes every queued event equal to the given one and leaves other pending events in place.
     */
    fun onCalibrationUiEventHandled(uiEvent: CalibrationUiEvent) {
        _uiState.update { currentState ->
            currentState.copy(calibrationUiEvents = currentState.calibrationUiEvents.filterNot { it == uiEvent })
        }
    }

    companion object {
        private const val TIMEOUT_ERROR = "timeout"
    }
}
