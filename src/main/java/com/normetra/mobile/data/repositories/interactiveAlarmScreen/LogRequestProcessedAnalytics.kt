/*
 * Waits for the first standard event that passes both the request-processed filter and predicate.
 * It then logs a remote disarm analytics event using the current alarm status.
 */
package com.normetra.mobile.data.repositories.interactiveAlarmScreen

import com.normetra.mobile.analytics.logDisarmRequestProcess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class LogRequestProcessedAnalytics(
    private val impl: InteractiveAlarmExperienceRepositoryImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        with(impl) {
            // first throws NoSuchElementException if the flow completes without a match, so no
            // analytics are logged in that case.
            RequestProcessedFilter(StandardEventFlow(eventsFlow), impl)
                .first(
                    RequestProcessedPredicate(impl)
                )

            // The cast throws if the status value is not an InteractiveAlarmState.
            val state = impl.alarmStatus.value as InteractiveAlarmState

            logDisarmRequestProcess(
                analytics = analytics,
                newState = state,
                deviceConnected = connectivityRepository,
                fromRemote = true
            )
        }
    }
}
