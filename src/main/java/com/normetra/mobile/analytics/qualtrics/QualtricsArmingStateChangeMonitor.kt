package com.normetra.mobile.analytics.qualtrics

import com.normetra.mobile.config.model.RecentAlarmSurveyEligibilityWindow
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.EventsFetchType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.services.socketlink.Event
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.toJavaInstant
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.takeWhile
import org.koin.core.scope.Scope
import timber.log.Timber

/**
 * Implementations begin watching arming state changes once start is called.
 */
interface QualtricsArmingStateChangeMonitor {
    fun start()
}

/**
 * This is the page size for each NEXT_PAGE request.
 */
private const val RECENT_ALARM_WINDOW_FETCH_COUNT = 50

/**
 * Performs client side fetiching of events according to the given [alarmWindow] to determine if an [EventType.ALARM]
 * has occurred in within the bounds
 */
internal suspend fun isAlarmEventInRecentWindow(
    eventsRepository: EventsRepository,
    alarmWindow: RecentAlarmSurveyEligibilityWindow,
    clock: Clock,
): Boolean {
    // We create in an event flow which terminates either when we find an EventType.ALARM
    // or when we run out of events to fetch
    val eventsFlow = flow {
        // Events the repository already holds are emitted first. Later pages then extend the list
        // from where it ends.
        eventsRepository.allLatestEvents.forEach { event ->
            emit(event)
        }

        suspend fun fetchNewEvents() = eventsRepository.fetchEvents(
            RECENT_ALARM_WINDOW_FETCH_COUNT,
            EventsFetchType.NEXT_PAGE,
        )

        // The loop stops in three cases: the repository reports the end of events, a fetch fails,
        // or the downstream takeWhile or firstOrNull cancels collection.
        while (true) {
            try {
                val result = fetchNewEvents()
                result.newlyAddedEvents.forEach { event ->
                    emit(event)
                }
                if (result.reachedEndOfEvents) {
                    return@flow
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not caught by the generic handler below
                // and reported as a failed fetch.
                throw e
            } catch (e: Exception) {
                // A failed page fetch ends the flow quietly. The result then reflects only the
                // events already emitted, so a failure reads as "no alarm found" and is not thrown
                // to the caller.
                Timber.w(e, "Could not fetch more events")
                return@flow
            }
        }
    }
    // Let's determine the bounds within which we will be looking for an AlarmEvent
    val now = clock.now()
    // minHours sets the newer bound and maxHours the older one, so `to` is earlier than `from`.
    // With min 2 and max 24 at 12:00, only events stamped between 12:00 the previous day and 10:00
    // today are checked.
    val from = now.minus(alarmWindow.minHours.hours).toJavaInstant()
    val to = now.minus(alarmWindow.maxHours.hours).toJavaInstant()

    // This dropWhile, takeWhile and firstOrNull operator aid us in only evaluating
    // events within the bounds and breaking early when a ALARM event is discovered
    val firstEligibleEvent = eventsFlow
        // Ignore the first n events until you get to an event which falls within the time window
        .dropWhile { event -> event.timestamp >= from.epochSecond }
        // From within those events take till it falls outside the window
        .takeWhile { event -> event.timestamp >= to.epochSecond }
        // If there's an event that is of type alarm, it's eligible
        .firstOrNull { event -> event.eventType == EventType.ALARM }

    // The result is true only when an ALARM event falls inside the window.
    return firstEligibleEvent != null
}

private suspend fun EventsRepository.fetchEvents(
    numberOfEvents: Int,
    fetchType: EventsFetchType,
): FetchResultsResult {
    return suspendCoroutine { continuation ->
        this.fetchEvents(
            numberOfEvents, fetchType,
            object : EventsRepository.FetchEventsListener {
                override fun onFetchEventsSuccess(
                    newlyAddedEvents: List<Event>?,
                    reachedEndOfEvents: Boolean,
                    eventsListForceRefreshed: Boolean,
                ) {
                    continuation.resume(
                        FetchResultsResult(
                            newlyAddedEvents = newlyAddedEvents.orEmpty(),
                            reachedEndOfEvents = reachedEndOfEvents,
                            eventsListForceRefreshed = eventsListForceRefreshed,
                        ),
                    )
                }

                override fun onFetchEventsFailure() {
                    // The listener gives no failure detail, so a plain RuntimeException is raised.
                    // It is caught and logged in the fetch loop.
                    continuation.resumeWithException(RuntimeException())
                }
            },
        )
    }
}

// Resolves the monitor from the given Koin scope
fun get(scope: Scope): QualtricsArmingStateChangeMonitor =
    scope.get<QualtricsArmingStateChangeMonitor>()
