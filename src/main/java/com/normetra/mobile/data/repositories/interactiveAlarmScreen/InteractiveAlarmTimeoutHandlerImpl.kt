/*
 * Runs the caller's task once an alarm has stayed open too long, using two timers whose durations
 * come from remote config. Each state passed to setTimeouts restarts, cancels or keeps these
 * timers. Each timer counts from a timestamp inside the state rather than from the call, so
 * re-sending the same alarm does not push the deadline back. Both timers run the same task, so it
 * can run once per timer.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.config.RemoteConfigRepository
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InteractiveAlarmTimeoutHandlerImpl(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val coroutineScope: CoroutineScope,
    private val clock: Clock = Clock.systemUTC()
) : InteractiveAlarmTimeoutHandler {
    /**
     * Holds the latest job of each timer so that a restart or an Inactive state can cancel it; a
     * cancelled job stays referenced here.
     */
    private var overallTimeoutJob: Job? = null
    private var completedTimeoutJob: Job? = null

    override fun setTimeouts(
        state: InteractiveAlarmState,
        parentContext: CoroutineContext,
        task: suspend () -> Unit
    ) {
        when (state) {
            InteractiveAlarmState.Inactive -> {
                cancelOverallTimeout()
                cancelCompletedTimeoutJob()
            }

            is InteractiveAlarmState.Alarm -> {
                // The completed timer runs only while the status carries a completion time; once
                // that time disappears, any pending completed timer is cancelled.
                state.status.completedTimestamp?.let {
                    startAlarmCompletedTimeout(it, parentContext, task)
                } ?: cancelCompletedTimeoutJob()

                startOverallTimeout(state.status.alarmTriggeredTimestamp, parentContext, task)
            }

            is InteractiveAlarmState.Error -> {
                // With no trigger time there is nothing to count from, so both running timers are
                // left untouched.
                state.alarmTriggeredTimestamp?.let {
                    startOverallTimeout(it, parentContext, task)
                }
            }

            // Loading leaves any running timers going, so a reload does not reset deadlines.
            InteractiveAlarmState.Loading -> {
                // no-op
            }
        }
    }

    private fun cancelOverallTimeout() {
        overallTimeoutJob?.let {
            InteractiveAlarmExperienceRepositoryImpl.logInfo("Canceling overall timeout")
            it.cancel()
        }
    }

    private fun cancelCompletedTimeoutJob() {
        completedTimeoutJob?.let {
            InteractiveAlarmExperienceRepositoryImpl.logInfo("Cancelling completed timeout")
            it.cancel()
        }
    }

    private fun startOverallTimeout(
        triggerTime: Instant,
        parentJob: CoroutineContext,
        task: suspend () -> Unit
    ) {
        // Cancelling first keeps at most one overall timer alive per handler.
        cancelOverallTimeout()
        InteractiveAlarmExperienceRepositoryImpl.logInfo("Starting overall timeout")
        val timeout = remoteConfigRepository.interactiveAlarmTimeoutConfig.timeout
        this.overallTimeoutJob = startTimeout(triggerTime, timeout, parentJob, task)
    }

    private fun startAlarmCompletedTimeout(
        completedTimeout: Instant,
        parentJob: CoroutineContext,
        task: suspend () -> Unit
    ) {
        cancelCompletedTimeoutJob()
        InteractiveAlarmExperienceRepositoryImpl.log("Starting alarm completed timeout")
        val timeout = remoteConfigRepository.interactiveAlarmTimeoutConfig.completeTimeout
        this.completedTimeoutJob = startTimeout(completedTimeout, timeout, parentJob, task)
    }

    private fun startTimeout(
        triggerTime: Instant,
        timeout: Duration,
        parentJob: CoroutineContext,
        task: suspend () -> Unit
    ): Job {
        InteractiveAlarmExperienceRepositoryImpl.log("Alarm timeout config: ${remoteConfigRepository.interactiveAlarmTimeoutConfig}")
        // Any Job in parentJob becomes the parent, so cancelling the caller's job also cancels
        // this timer.
        return coroutineScope.launch(parentJob) {
            delayForTimeout(triggerTime, timeout)
            task()
        }
    }

    // Waits only for the part of the timeout that has not yet elapsed since startTime.
    private suspend fun delayForTimeout(startTime: Instant, timeout: Duration) {
        // until truncates to whole seconds, e.g. 4 min 30.9 s elapsed gives 270 s; a start time in
        // the future gives a negative difference and a wait longer than the timeout.
        val difference = startTime.until(clock.instant(), ChronoUnit.SECONDS).toDuration(DurationUnit.SECONDS)
        // For a 10 min timeout and 270 s elapsed, 5 min 30 s remain.
        val remaining = timeout - difference
        InteractiveAlarmExperienceRepositoryImpl.logInfo("delaying for $remaining/$timeout")
        // Once the timeout has fully elapsed, the task runs at once without waiting.
        if (remaining > 0.toDuration(DurationUnit.SECONDS)) {
            delay(remaining)
        }
    }
}
