/*
 * Keeps one practice-mode flag for the current location up to date. It draws on three sources: a
 * monitoring fetch whenever the location changes, practice-mode socket events, and the results of
 * fetch and patch calls. start() launches two collectors in externalScope, and both write to the
 * same MutableStateFlow, so whichever emits last wins. The start and end methods read the current
 * location, patch monitoring, and store the flag the server returns.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.network.extensions.isTrue
import com.normetra.mobile.network.openapi.handleResponse
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.EventMap
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.openapi.monitoring.api.V1Api
import com.normetra.openapi.monitoring.model.Monitoring
import com.normetra.openapi.monitoring.model.PatchMonitoring
import com.normetra.openapi.monitoring.model.PatchServiceStatus
import com.normetra.openapi.monitoring.model.PatchServiceStatusSetting
import java.time.Clock
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MonitoringStatusRepositoryImpl(
    private val eventsRepository: EventsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val monitoringApi: V1Api,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val clock: Clock = Clock.systemUTC(),
    private val externalScope: CoroutineScope
) : MonitoringStatusRepository {

    /**
     * Shared by both collectors and the suspend methods. It reads false until a fetch, event or
     * patch sets it.
     */
    internal val _practiceModeStatus = MutableStateFlow(false)
    override val practiceModeStatus: StateFlow<Boolean> = _practiceModeStatus

    fun start() {
        externalScope.launch {
            // Refetches only when the pair of location id and capability plan id changes. A new
            // LocationDetails with the same pair emits nothing.
            locationDetailsRepository.currentLocationFlow.distinctUntilChangedBy {
                it?.location?.locationId to it?.location?.capabilityPlanId
            }.map { locationDetails ->
                if (locationDetails == null) false else {
                    isPracticeModeActivated(locationDetails)
                }
            }.collect(_practiceModeStatus)
        }
        // Runs alongside the location collector with no ordering between them, so an event can be
        // overwritten by a later fetch result or the reverse.
        externalScope.launch {
            practiceModeEventsFlow().collect(_practiceModeStatus)
        }
    }

    private fun practiceModeEventsFlow(): Flow<Boolean> {
        return eventsRepository.socketLinkEvents.filterIsInstance<SocketLinkEvent.Standard>()
            .map { it.event }
            .filter { event -> event.eventCid == EventCid.PRACTICE_MODE }
            .mapNotNull { event ->
                when (event.remoteEvent.zoneId) {
                    EventMap.PRACTICE_MODE_STARTED.zoneId -> true
                    EventMap.PRACTICE_MODE_ENDED.zoneId -> false
                    else -> null
                }
            }
    }

    internal suspend fun isPracticeModeActivated(locationDetails: LocationDetails): Boolean {
        return try {
            monitoringApi.locationMonitoringControllerGetLocationMonitoring(locationDetails.location.locationId)
                .handleResponse().serviceStatus.practiceMode.isEnabled.isTrue()
        } catch (exc: CancellationException) {
            throw exc
        } catch (exc: Exception) {
            crashlyticsRepository.log(exc)
            false
        }
    }

    /**
     * Unlike isPracticeModeActivated, errors reach the caller. As a side effect, the shared flag
     * is refreshed.
     */
    override suspend fun getMonitoringDetails(locationId: String): Monitoring {
        val response =
            monitoringApi.locationMonitoringControllerGetLocationMonitoring(locationId)
                .handleResponse()
        _practiceModeStatus.value = response.serviceStatus.practiceMode.isEnabled
        return response
    }

    override suspend fun startPracticeMode(duration: Duration) {
        // Takes only the first value the location flow emits. A null location or an empty flow
        // throws IllegalStateException.
        val locationId =
            locationDetailsRepository.currentLocationFlow.map { it?.location?.locationId }
                .firstOrNull() ?: error("No locationId")

        // With the clock at 10:00 and a duration of 30 minutes, the end is 10:30 in the clock's
        // zone. Any part of the duration below a millisecond is dropped.
        val endTime = OffsetDateTime.ofInstant(
            clock.instant().plusMillis(duration.inWholeMilliseconds),
            clock.zone
        )
        val monitoring = monitoringApi.locationMonitoringControllerPatchLocationMonitoring(
            locationId,
            PatchMonitoring(
                PatchServiceStatus(
                    PatchServiceStatusSetting(
                        isEnabled = true,
                        endTimestamp = endTime,
                    )
                )
            )
        ).handleResponse()
        // Stores the server's reported state rather than assuming the request enabled it.
        _practiceModeStatus.update { monitoring.serviceStatus.practiceMode.isEnabled }
    }

    override suspend fun endPracticeMode() {
        val locationId =
            locationDetailsRepository.currentLocationFlow.map { it?.location?.locationId }
                .firstOrNull() ?: error("No locationId")
        // Sends only isEnabled false, with no end timestamp.
        val monitoring = monitoringApi.locationMonitoringControllerPatchLocationMonitoring(
            locationId,
            PatchMonitoring(PatchServiceStatus(PatchServiceStatusSetting(isEnabled = false)))
        ).handleResponse()
        _practiceModeStatus.update { monitoring.serviceStatus.practiceMode.isEnabled }
    }
}
