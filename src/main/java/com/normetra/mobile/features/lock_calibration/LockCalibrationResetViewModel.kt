/*
 * Runs the screen for resetting a lock by sending a lock command and then an unlock command. The
 * lock serial is read from saved state when the view model is built and stored in a state flow.
 * The UI reads pending events from that flow. handleLockNotWorking queues a reset prompt or a
 * support prompt. resetLock runs the two commands and then queues a completion event. Each event
 * stays in the list until handleResetEvent removes it.
 */
package com.normetra.mobile.features.lock_calibration

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.usecase.LockControlUseCase
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LockCalibrationResetViewModel(
    private val lockControlUseCase: LockControlUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private val _uiState: MutableStateFlow<LockCalibrationResetUiState>

    val uiState: StateFlow<LockCalibrationResetUiState>

    /**
     * This flag is set only after both the lock and unlock calls return without throwing.
     */
    private var resetAttempted = false

    init {
        // If the serial is missing, this throws, so the view model cannot be created without one.
        val lockSerial: String = savedStateHandle.get<String>("com.normetra.extra.serial") ?: throw IllegalStateException("The lock serial must be passed to calibrate the lock")
        _uiState = MutableStateFlow(LockCalibrationResetUiState(lockSerial = lockSerial))
        uiState = _uiState
    }

    fun handleLockNotWorking() {
        // A reset that failed leaves the flag false, so the user is offered RESET_ATTEMPT again
        // instead of CALL_SUPPORT.
        if (resetAttempted) {
            _uiState.update { it.copy(resetEvents = it.resetEvents + LockCalibrationResetUiEvent.CALL_SUPPORT) }
        } else {
            _uiState.update { it.copy(resetEvents = it.resetEvents + LockCalibrationResetUiEvent.RESET_ATTEMPT) }
        }
    }

    fun resetLock() {
        viewModelScope.launch {
            try {
                // The lock call runs before the unlock call, and if it throws, the unlock call is
                // skipped.
                lockControlUseCase.invoke(lockSerial = uiState.value.lockSerial, doorLockAction = DoorLockAction.LOCK)
                lockControlUseCase.invoke(lockSerial = uiState.value.lockSerial, doorLockAction = DoorLockAction.UNLOCK)
                resetAttempted = true
            } catch (cancellationException: CancellationException) {
                // Rethrowing here lets cancellation still end the coroutine instead of being
                // swallowed by the catch below.
                throw cancellationException
            } catch (e: Exception) {
                /*
                * If this case is reached it is important we still inform the user that
                * the reset is not in progress and appears to be done. This will likely be
                * an unexpected response, but we shouldn't stop the user from "resetting" the lock.
                */
            } finally {
                // This runs on both the success and failure paths, so RESET_COMPLETE is queued
                // whether or not the commands worked.
                _uiState.update { it.copy(resetEvents = it.resetEvents + LockCalibrationResetUiEvent.RESET_COMPLETE) }
            }
        }
    }

    /**
     * This removes every entry equal to the event, so a single call clears two queued
     * RESET_COMPLETE entries.
     */
    fun handleResetEvent(resetEvent: LockCalibrationResetUiEvent) {
        _uiState.update {
            it.copy(
                resetEvents = it.resetEvents.filterNot { event -> event == resetEvent }
            )
        }
    }
}
