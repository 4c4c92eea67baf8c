/*
 * Holds the calibration screen state for one lock, whose serial is read from saved state when the
 * view model is created, and turns the latest lock data into the next calibration step. A call to
 * load runs fetchLatestLockData in the view model scope. That call first sets LOADING and then
 * sets one resolved state. A low battery reading also sends an analytics event tagged with the
 * serial.
 */
package com.normetra.mobile.features.lock_calibration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.usecase.FetchLatestLockDataUseCase
import com.normetra.mobile.network.yodaservice.enums.LockJamState

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LockCalibrationViewModel(
    private val fetchLatestLockDataUseCase: FetchLatestLockDataUseCase,
    private val analyticsRepository: AnalyticsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _uiState: MutableStateFlow<LockCalibrationUiState>
    val uiState: StateFlow<LockCalibrationUiState>

    init {
        // A missing serial throws during construction, so the screen never has a state without a
        // serial.
        val lockSerial = savedStateHandle.get<String>("com.normetra.extra.serial")
            ?: throw IllegalStateException(
                "The lock serial must be passed to calibrate the lock"
            )

        _uiState = MutableStateFlow(LockCalibrationUiState(lockSerial = lockSerial))
        uiState = _uiState.asStateFlow()
    }

    fun load() {
        viewModelScope.launch {
            // The serial is read back from state because each update here only changes
            // currentState and keeps lockSerial.
            val lockSerial = _uiState.value.lockSerial
            fetchLatestLockData(lockSerial)
        }
    }

    private suspend fun fetchLatestLockData(lockSerial: String) {
        // LOADING is published before the suspending fetch, so the UI shows progress while it
        // waits.
        _uiState.update { it.copy(currentState = LockCalibrationState.LOADING) }

        val lockData = fetchLatestLockDataUseCase.invoke(lockSerial)

        // Branch order sets priority: a lock that is both low on battery and jammed resolves to
        // LOW_BATTERY, and only a lock with neither resolves to CALIBRATION_INSTRUCTIONS.
        val newState = when {
            lockData == null -> {
                LockCalibrationState.GENERIC_ERROR
            }

            lockData.lockStatus.lockLowBattery -> {
                analyticsRepository.send(
                    AnalyticsEvent.Lock_Calibration_Intent_Low_Battery,
                    "lockSerial" to lockSerial,
                )
                LockCalibrationState.LOW_BATTERY
            }

            // Any jam state other than NOT_JAMMED counts as jammed.
            lockData.lockStatus.lockJamState != LockJamState.NOT_JAMMED -> {
                LockCalibrationState.LOCK_JAMMED
            }

            else -> LockCalibrationState.CALIBRATION_INSTRUCTIONS
        }

        _uiState.update { it.copy(currentState = newState) }
    }
}
