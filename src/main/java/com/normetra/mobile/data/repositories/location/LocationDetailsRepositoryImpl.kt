package com.normetra.mobile.data.repositories.location

import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.data.models.extensions.isSS3
import com.normetra.mobile.data.models.extensions.updateFromStateResponse
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.datastore.location.LocationDetailsDataSource
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import java.io.IOException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.future
import timber.log.Timber

private val COMBINED_FLOW_DEBOUNCE_TIMEOUT: Duration = 100.toDuration(DurationUnit.MILLISECONDS)

/**
 * Copies fields from [secrets] into this [LocationDetails].
 */
private fun LocationDetails.mergeSecrets(secrets: LocationDetailsSecrets): LocationDetails {
    // Only copies whose original parts exist are changed: a null dispatcherInfo keeps no safe
    // word, and a null system keeps no alarm state.
    return copy(
        location = location.copy(
            dispatcherInfo = location.dispatcherInfo?.copy(
                safeWord = secrets.safeWord,
            ),
            liveOutdoorMonitoring = secrets.liveOutdoorMonitoring,
        ),
        system = system?.copy(alarmState = secrets.alarmState),
    )
}

/**
 * Copies out secret fields from this [LocationDetails] and clears them on a copy of the
 * [LocationDetails]. The function returns a pair of the updated [LocationDetails] and a
 * [LocationDetailsSecrets] containing the secret fields
 *
 * This is an inverse operation for [mergeSecrets]: if you call [extractSecrets] and then
 * [mergeSecrets] on the non-secret part and the secrets, you get the original [LocationDetails]
 * back.
 */
private fun LocationDetails.extractSecrets(): Pair<LocationDetails, LocationDetailsSecrets?> {
    // Without a system there is nothing to restore the alarm state into, so no secrets are split
    // off and the details are returned unchanged.
    if (system == null) return Pair(this, null)

    val secrets = LocationDetailsSecrets(
        safeWord = location.dispatcherInfo?.safeWord,
        alarmState = system?.alarmState ?: AlarmState.UNKNOWN,
        liveOutdoorMonitoring = location.liveOutdoorMonitoring,
    )
    val nonSecret = copy(
        location = location.copy(
            dispatcherInfo = location.dispatcherInfo?.copy(
                safeWord = null,
            ),
            liveOutdoorMonitoring = location.liveOutdoorMonitoring?.copy(
                false,
                Duration.INFINITE,
            ),
        ),
        system = system?.copy(alarmState = AlarmState.UNKNOWN),
    )

    return Pair(nonSecret, secrets)
}

/**
 * Stores current location details in a location dataStore.
 * Watches alarm events and updates the stored data accordingly.
 */
class LocationDetailsRepositoryImpl(
    internal val sidRepository: SidRepository,
    private val restClient: NormeTraRestService,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val dataSource: LocationDetailsDataSource,
    eventsRepository: EventsRepository,
    private val externalScope: CoroutineScope,
) : LocationDetailsRepository {

    /**
     * Secrets are kept in memory only, not in the DataStore,
     * so they can be read without collecting a flow.
     */
    private val locationDetailsSecrets = MutableStateFlow<Map<String, LocationDetailsSecrets>>(
        emptyMap(),
    )

    private val liveOutdoorMonitoringFlipMap: MutableMap<String, Job> = mutableMapOf()

    /**
     * The debounce merges the two emissions that come from one update, since secrets and stored
     * data change separately, and distinctUntilChanged drops repeats.
     */
    override val currentLocationFlow: Flow<LocationDetails?> = combine(
        locationDetailsWithoutSecrets(),
        currentSecrets(),
    ) { locationDetails, secrets ->
        if (secrets != null) locationDetails?.mergeSecrets(secrets) else locationDetails
    }
        .debounce(COMBINED_FLOW_DEBOUNCE_TIMEOUT)
        .distinctUntilChanged()

    /**
     * Shared state flow, so that all subscribers receive the same
     * flow events without recalculating them.
     */
    private val _stateFlow: StateFlow<LocationDetails?> = currentLocationFlow
        .stateIn(
            externalScope + Dispatchers.Main.immediate,
            SharingStarted.Eagerly,
            null,
        )

    /**
     * This is read synchronously from the eagerly started state flow. It is null until the first
     * debounced value arrives.
     */
    override val currentLocation: LocationDetails?
        get() = _stateFlow.value

    /**
     * Use a state flow to expose this flow so that we can easily access the latest value
     */
    override val allLocationsFlow: Flow<List<LocationDetails>> = combine(
        allLocationsDetailsWithoutSecrets(),
        locationDetailsSecrets,
    ) { locations, secrets ->
        locations.map { details ->
            secrets[details.location.locationId]?.let { details.mergeSecrets(it) } ?: details
        }
    }
        .debounce(COMBINED_FLOW_DEBOUNCE_TIMEOUT)
        .distinctUntilChanged()

    private val _locationsStateFlow = allLocationsFlow.stateIn(
        externalScope,
        SharingStarted.Eagerly,
        emptyList(),
    )

    override val allLocations: List<LocationDetails>
        get() = _locationsStateFlow.value

    init {
        externalScope.launch {
            // Watch alarm events for all locations
            monitorAlarmEvents(eventsRepository)
        }
    }

    private suspend fun monitorAlarmEvents(eventsRepository: EventsRepository) {
        eventsRepository.socketLinkEvents
            .mapNotNull { event -> (event as? SocketLinkEvent.Standard)?.event }
            .collect { alarmEvent ->
                val currentLocationId = sidRepository.sidFlow.firstOrNull() ?: return@collect
                val location = determineLocation(alarmEvent.sid, currentLocationId) ?: return@collect
                // Only alarm-related event types trigger a network refresh. Other alarm events,
                // including power outage types, are dropped here.
                if (alarmEvent.eventType in ALARM_STATE_EVENT_TYPES) {
                    try {
                        refreshAlarmState(location)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Timber.w(e, "Could not refresh alarm state")
                        crashlyticsRepository.log(e)
                    }
                }
            }
    }

    internal suspend fun determineLocation(
        eventSid: String,
        currentLocationId: String?,
    ): LocationDetails? = if (eventSid == currentLocationId) {
        // The event is for the active location, so the merged current-location flow already holds
        // its secrets.
        currentLocationFlow.firstOrNull()
    } else {
        // Other locations are read from the data source, which stores no secrets, so the in-memory
        // secrets for that sid are merged back in here.
        val locationDetailsSecrets = locationDetailsSecrets.value[eventSid]

        dataSource.read(eventSid).firstOrNull()?.let {
            if (locationDetailsSecrets != null) {
                it.mergeSecrets(locationDetailsSecrets)
            } else {
                it
            }
        }
    }

    /**
     * Fetches information about the currently active location and updates that data to database.
     *
     * @throws IllegalStateException if the current location id is null.
     */
    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
    )
    override suspend fun refreshCurrentLocation() {
        val locationId = sidRepository.sidFlow.firstOrNull()
            ?: throw IllegalStateException("LocationDetailsRepositoryImpl - locationId is null")

        val locationDetails = restClient.getLocationDetails(locationId)

        update(locationDetails)
    }

    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        BackendErrorSS2Exception::class,
    )
    override suspend fun getZones(): List<Zone> {
        // This suspends until the combined flow emits once, so the call fails when no location is
        // currently selected.
        val location = currentLocationFlow.first() ?: error("getZones - No Location")

        val country = location.location.address?.country
            ?: error("getZones - Null Country value")

        return try {
            restClient.getZones(country.toString())
        } catch (e: BackendErrorSS2Exception) {
            FirebaseCrashlytics.getInstance()
                .log("Failed to get zones: ${e.error.message}")
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance()
                .log("Failed to get zones for user ${location.location.accountId}")
            throw e
        }
    }

    /**
     * Exposes the suspend refresh to callers that cannot suspend; the future completes with null
     * on success and completes exceptionally with whatever refreshCurrentLocation throws.
     */
    override fun refreshCurrentLocationFuture(): CompletableFuture<Void?> = externalScope.future {
        refreshCurrentLocation()
        null
    }

    /**
     * Replaces the stored data for the location with [locationDetails].
     * Secrets are kept in memory, the rest is written to the data source.
     */
    override suspend fun update(locationDetails: LocationDetails) {
        // Separate the secrets from the location details model;
        // only the details without secrets are written to the data source
        val (base, secret) = locationDetails.extractSecrets()

        // A null secret removes any earlier entry, so secrets from an older response never outlive
        // a response that has none.
        locationDetailsSecrets.update {
            if (secret == null) {
                it - locationDetails.location.locationId
            } else {
                it + (locationDetails.location.locationId to secret)
            }
        }
        // The secrets map is updated before the write, so the combined flows never pair the new
        // base data with stale secrets for longer than the debounce window.
        dataSource.write(base)

        // Any pending flip for this location is cancelled on every update, so only the timer from
        // the latest details can run; without this an older job could flip the state again after
        // fresh data arrived.
        cancelLiveOutdoorMonitoringFlip(locationDetails.location.locationId)

        secret?.liveOutdoorMonitoring?.takeIf {
            // Only start the flip job if timeUntilChange is positive
            it.timeUntilChange > Duration.ZERO
        }?.let {
            // Launch a job which will flip the liveOutdoorMonitoring state
            val job = externalScope.launch {
                // The job sleeps for the whole timeUntilChange before flipping; if update or
                // remove runs first, the job is cancelled during this delay and the flip never
                // happens.
                delay(it.timeUntilChange)
                flipLiveOutdoorMonitoringAvailability(locationDetails.location.locationId)
            }

            // Stored under the location id so the next update or remove can find and cancel it; at
            // most one flip job is kept per location.
            liveOutdoorMonitoringFlipMap[locationDetails.location.locationId] = job
        }
    }

    /**
     * The flip job is cancelled first, so a pending flip cannot recreate secrets for the location
     * being removed.
     */
    override suspend fun remove(locationId: String) {
        cancelLiveOutdoorMonitoringFlip(locationId)

        locationDetailsSecrets.update { it - locationId }
        dataSource.remove(locationId)
    }

    /**
     * Fetches the location details from the network and stores them.
     */
    override suspend fun getLocationDetails(locationId: String): LocationDetails {
        val locationDetails = restClient.getLocationDetails(locationId)

        update(locationDetails)

        return locationDetails
    }

    override fun updateFuture(locationDetails: LocationDetails): CompletableFuture<Void?> =
        externalScope.future {
            update(locationDetails)
            null
        }

    /**
     * Updates the locally stored [LocationDetails] from latest Network Response
     * Updates Stored Value then Generates update
     */
    override suspend fun refreshAlarmState(locationDetails: LocationDetails): LocationDetails {
        // SS2 and SS3 systems use different state endpoints, but both responses are applied to the
        // given details with the same updateFromStateResponse.
        val newLocationDetails = if (locationDetails.isSS3().not()) {
            // Not SS3: use the SS2 state endpoint
            locationDetails.updateFromStateResponse(
                restClient.getSS2State(locationDetails.location.locationId),
            )
        } else {
            // SS3
            locationDetails.updateFromStateResponse(
                restClient.getSS3State(locationDetails.location.locationId, true),
            )
        }

        // The updated details are persisted, which also restarts the outdoor monitoring flip timer
        // from the new secrets.
        update(newLocationDetails)

        return newLocationDetails
    }

    /**
     * The caller must provide the location details object
     */
    override suspend fun setAlarmState(
        locationDetails: LocationDetails,
        alarmState: AlarmState,
    ): LocationDetails {
        val locationDetails = if (locationDetails.isSS3().not()) {
            // Not SS3: use the SS2 state endpoint
            locationDetails.updateFromStateResponse(
                restClient.postSS2StateSuspend(locationDetails.location.locationId, alarmState),
            )
        } else {
            // SS3
            locationDetails.updateFromStateResponse(
                restClient.postSS3StateSuspend(locationDetails.location.locationId, alarmState),
            )
        }

        // Saving the posted state right away lets observers see the new alarm state without
        // waiting for a socket event.
        update(locationDetails)

        return locationDetails
    }

    /**
     * This Flow does not emit secrets.
     * It will only emit the details without secrets of the current location.
     *
     * @return the current [LocationDetails] or null.
     */
    private fun locationDetailsWithoutSecrets(): Flow<LocationDetails?> {
        // flatMapLatest only keeps the data source flow of the latest location id
        return sidRepository.sidFlow.flatMapLatest { sid ->
            sid?.let { dataSource.read(it) } ?: flowOf(null)
        }.catch {
            Timber.w(it, "Could not read locationDetails from data store")

            crashlyticsRepository.log(it)

            // Emitting null ends the flow in a defined state: currentLocation reads null instead
            // of the error reaching the shared state flow.
            emit(null) // safe state
        }
    }

    private fun allLocationsDetailsWithoutSecrets(): Flow<List<LocationDetails>> = dataSource
        .readAll()
        .catch {
            Timber.w(it, "Could not read locations from data store")

            crashlyticsRepository.log(it)

            // An empty list stands in for unreadable data, so allLocations never fails.
            emit(emptyList()) // safe state
        }

    /**
     * flatMapLatest switches to the new sid's entry as soon as the current location changes, and
     * it also emits whenever the secrets map changes.
     */
    private fun currentSecrets(): Flow<LocationDetailsSecrets?> = sidRepository.sidFlow.flatMapLatest { sid ->
        locationDetailsSecrets.map { secrets -> sid?.let { secrets[it] } }
    }

    private fun cancelLiveOutdoorMonitoringFlip(locationId: String) {
        liveOutdoorMonitoringFlipMap.remove(locationId)?.cancel()
    }

    /**
     * Updates liveOutdoorMonitoring availability of selected [locationId] to the opposite, from previous.
     */
    internal fun flipLiveOutdoorMonitoringAvailability(locationId: String) {
        // Only the entry for locationId changes; every other location's secrets are copied through
        // unchanged. If the id has no entry, the map stays the same.
        locationDetailsSecrets.update { details ->
            details.map { (id, value) ->
                if (id == locationId) {
                    val liveOutdoorMonitoring = value.liveOutdoorMonitoring
                        ?.let {
                            // The availability is inverted and timeUntilChange becomes INFINITE;
                            // update only schedules a flip when timeUntilChange is positive, and
                            // this job has already run, so no further flip follows until new
                            // details arrive.
                            it.copy(
                                isAvailable = it.isAvailable.not(),
                                timeUntilChange = Duration.INFINITE,
                            )
                        }
                    // If liveOutdoorMonitoring is null, the copy keeps it null and the flip
                    // changes nothing for this location.
                    id to value.copy(liveOutdoorMonitoring = liveOutdoorMonitoring)
                } else {
                    id to value
                }
            }.toMap()
        }
    }

    internal companion object {
        internal val ALARM_STATE_EVENT_TYPES: Set<EventType> = setOf(
            EventType.ACTIVITY,
            EventType.ACTIVITY_COUNT,
            EventType.ALARM,
            EventType.ALARM_CANCEL,
        )

        internal val POWER_OUTAGE_EVENT_TYPES: Set<EventType> = setOf(
            EventType.POWER_OUTAGE,
            EventType.POWER_RESTORED,
        )
    }
}
