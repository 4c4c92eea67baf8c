/*
 * Drives the lock calibration confirmation screen. Each user answer reads the lock serial from
 * saved state, looks up the current location's base station serial and reports the result to the
 * lock repository inside viewModelScope. Progress and outcomes go out through one state flow that
 * carries an isLoading flag and a list of one-shot events. The screen must call onUiEventHandled
 * after consuming an event, or that event stays queued and is delivered again.
 */
package com.normetra.mobile.features.lock_calibration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.baseStationSerial
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.lock.LockRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * ViewModel responsible for handling logic after the user confirms/denies a lock calibration.
 */
class LockCalibrationConfirmationViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val lockRepository: LockRepository,
    private val devicesRepository: DevicesRepository,
    private val analyticsRepository: AnalyticsRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LockCalibrationConfirmationUiState())
    internal val uiState = _uiState.asStateFlow()

    fun onCalibrationConfirmed() {
        // A missing serial throws here, synchronously to the caller, before loading starts or any
        // analytics event is sent.
        val lockSerial = savedStateHandle.get<String>("lockSerial")
            ?: error("The lock serial must be passed to confirm the calibration")

        analyticsRepository.send(
            AnalyticsEvent.Lock_Calibration_Confirmation_Attempted,
            Pair("lockSerial", lockSerial)
        )
        // Set before launching so the screen shows loading at once; every branch of the coroutine
        // clears it again.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                // first() takes the current value of the location flow and stops collecting, so
                // later location changes do not affect this request.
                val locationDetails =
                    locationDetailsRepository.currentLocationFlow.first()
                // A null location and a missing serial both throw here and land in the generic
                // catch below as an Error event.
                val baseStationSerial = locationDetails?.baseStationSerial()
                    ?: error("No base station serial")
                lockRepository.confirmLockCalibration(
                    baseStationSerial,
                    lockSerial,
                    success = true
                )
                // Runs only after the repository call returns without throwing; if the refresh
                // itself fails, the outcome is an Error event.
                devicesRepository.refreshSs3Sensors(forceUpdate = true)
                // Events are appended, not replaced, so an earlier unhandled event stays queued
                // ahead of this one.
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        confirmationEvents = state.confirmationEvents
                            .plus(LockCalibrationConfirmationUiEvent.SuccessConfirmed)
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the ViewModel stops the coroutine
                // instead of producing an Error event and analytics.
                throw e
            } catch (exception: Exception) {
                Timber.e(exception, "Lock calibration confirmation failure")
                analyticsRepository.send(
                    AnalyticsEvent.Lock_Calibration_Confirmation_Failed,
                    Pair("lockSerial", lockSerial),
                    Pair("reason", exception.message)
                )
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        confirmationEvents = state.confirmationEvents
                            .plus(LockCalibrationConfirmationUiEvent.Error)
                    )
                }
            }
        }
    }

    fun onLockInWrongPosition() {
        val lockSerial = savedStateHandle.get<String>("lockSerial")
            ?: error("The lock serial must be passed to confirm the calibration")

        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            try {
                val locationDetails = locationDetailsRepository.currentLocationFlow.first()
                val baseStationSerial = locationDetails?.baseStationSerial()
                    ?: error("No base station serial")
                // Uses the same base station lookup but reports success = false; this path neither
                // sends analytics nor refreshes sensors.
                lockRepository.confirmLockCalibration(
                    baseStationSerial,
                    lockSerial,
                    success = false
                )
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        confirmationEvents = state.confirmationEvents
                            .plus(LockCalibrationConfirmationUiEvent.FailureConfirmed)
                    )
                }
            } catch (e: CancellationException) {
                throw e
            } catch (exception: Exception) {
                // Any failure, including a missing base station serial, ends loading and queues
                // Error without logging.
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        confirmationEvents = state.confirmationEvents
                            .plus(LockCalibrationConfirmationUiEvent.Error)
                    )
                }
            }
        }
    }

    /**
     * Removes the handled event from the list to avoid infinite events updates
     */
    internal fun onUiEventHandled(event: LockCalibrationConfirmationUiEvent) {
        // filter drops every entry equal to the handled event, so queued duplicates go together:
        // [Error, SuccessConfirmed, Error] after handling Error becomes [SuccessConfirmed].
        _uiState.update { state ->
            state.copy(
                confirmationEvents = state.confirmationEvents
                    .filter { it != event }
            )
        }
    }
}
