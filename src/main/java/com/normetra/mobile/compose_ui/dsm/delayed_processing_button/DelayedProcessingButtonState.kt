package com.normetra.mobile.compose_ui.dsm.delayed_processing_button

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/***
 * State holder for a delayed processing button, exposing the countdown and the request status, where
 * 1. Clicking it starts a countdown, indicated by an animation, to eventually call a suspend function.
 * 2. The function is then evaluated when the wait passes. Other statuses are just for view binding purposes.
 */
class DelayedProcessingButtonState(
    val duration: Duration,
    val loadingText: String,
    val loadingTextShort: String,
    val onComplete: suspend () -> Boolean,
) {
    private var job: Job? = null
    private val _countdown = MutableStateFlow(duration)
    private val _requestStatus =
        MutableStateFlow(DelayedProcessingButtonRequestStatus.Idle)

    val countdown: StateFlow<Duration> = _countdown
    val requestStatus = _requestStatus.asStateFlow()

    fun startProgress(coroutineScope: CoroutineScope, startAnimation: Boolean) {
        val nextRequestStatus = when {
            // Checked before the cancel below, since cancelling makes the old job inactive and
            // this would then never match.
            job?.isActive == true && !startAnimation ->
                DelayedProcessingButtonRequestStatus.CanceledCountdown
            startAnimation -> DelayedProcessingButtonRequestStatus.DelayedProgress
            else -> DelayedProcessingButtonRequestStatus.Idle
        }

        job?.cancel()
        _requestStatus.value = nextRequestStatus
        _countdown.value = duration
        if (startAnimation) {
            // Restates DelayedProgress after the earlier write; harmless since nextRequestStatus
            // already equals it here.
            _requestStatus.value = DelayedProcessingButtonRequestStatus.DelayedProgress
            job = coroutineScope.launch {
                // Whole seconds only: a 2.5s duration ticks twice, leaving 0.5s on countdown, then
                // handles the request.
                repeat(duration.inWholeSeconds.toInt()) {
                    delay(1.seconds)
                    // Cancelling the job between ticks stops updates here, so countdown never goes
                    // below zero.
                    _countdown.update { previous -> previous - 1.seconds }
                }

                // Countdown finished, actually handle the request.
                handleRequest()
            }
        }
    }

    private suspend fun handleRequest() {
        _requestStatus.value = DelayedProcessingButtonRequestStatus.Loading
        try {
            // A true result maps to Success and false to Failure; any other thrown Exception below
            // also gives Failure, while cancellation propagates.
            _requestStatus.value = when (onComplete()) {
                true -> DelayedProcessingButtonRequestStatus.Success
                false -> DelayedProcessingButtonRequestStatus.Failure
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _requestStatus.value = DelayedProcessingButtonRequestStatus.Failure
        }
    }

    /**
     * Cancels the countdown or a running onComplete, then restores Idle and the full duration.
     */
    fun reset() {
        job?.cancel()
        _requestStatus.value = DelayedProcessingButtonRequestStatus.Idle
        _countdown.value = duration
    }
}
