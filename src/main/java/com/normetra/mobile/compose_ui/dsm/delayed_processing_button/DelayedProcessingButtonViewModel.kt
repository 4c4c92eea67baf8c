/*
 * Tracks elapsed seconds of a timed run as a StateFlow of DelayedProcessingButtonUiState.
 * startProgress launches a coroutine in the caller's scope that ticks currentRunTime once per
 * second up to the duration, and cancelProgress stops that job and resets the state.
 */
package com.normetra.mobile.compose_ui.dsm.delayed_processing_button

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DelayedProcessingButtonViewModel (
    uiState: DelayedProcessingButtonUiState = DelayedProcessingButtonUiState(
        duration = 60.seconds
    )
) {
    private var job: Job? = null

    private val _progressValue = MutableStateFlow(uiState)
    val progressValue: StateFlow<DelayedProcessingButtonUiState> = _progressValue

    fun startProgress(coroutineScope: CoroutineScope, duration: Duration? = null) {
        // Both checks block a second timer from starting while one is still running.
        if (!progressValue.value.isInProgress && job?.isActive != true) {
            job = coroutineScope.launch {
                // A passed duration is stored in the state, so later calls without one reuse it.
                _progressValue.value = _progressValue.value.copy(
                    isInProgress = true,
                    duration = duration ?: progressValue.value.duration
                )
                // Ticks count whole seconds only: 2.5 seconds gives two ticks, and zero gives
                // none.
                for (i in 0 until _progressValue.value.duration.inWholeSeconds.toInt()) {
                    ensureActive()
                    delay(1000)
                    _progressValue.value = _progressValue.value.copy(
                        currentRunTime =  i.seconds + 1.seconds
                    )
                }

                // currentRunTime keeps its last value here, and only cancelProgress resets it.
                _progressValue.value = _progressValue.value.copy(
                    isInProgress = false
                )
            }
        }
    }

    fun cancelProgress() {
        job?.cancel()
        _progressValue.value = _progressValue.value.copy(
            currentRunTime = 0.seconds,
            isInProgress = false
        )
    }
}
