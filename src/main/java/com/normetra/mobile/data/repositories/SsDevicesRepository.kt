/*
 * Keeps the cameras and SS2/SS3 sensors of the current system in devicesDataSource and serves them
 * as flows and as synchronous snapshots. Reads start from devicesFlow, which follows the SID.
 * camerasFlow filters, orders and debug-injects cameras and mirrors them into a state flow, and
 * stateIn flows hold the latest sensor lists. Refreshes fetch from the remote services and write
 * to the data source, and the flows then pick up the change. Each kind of refresh runs as a shared
 * Deferred that concurrent callers join under a mutex. SocketLink events of the current SID
 * trigger sensor refreshes or local lock and camera edits.
 */
package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.models.extensions.mergeLockData
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.cameraSerial
import com.normetra.mobile.network.apphubservice.toPb
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.responses.GetPbSensorsV3Response
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.openapi.sensor_data.model.SensorsResponse
import java.time.Instant
import timber.log.Timber
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.analyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getStatusToDisplayForCameraEvent
import com.normetra.mobile.data.models.extensions.toPb
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.models.local.enums.isSmartLockEvent
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.datastore.DevicesDataSource
import com.normetra.mobile.datastore.PbDevices
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.CameraOtaState
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.common.responses.WrapCameras
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraModel
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.copy
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.enums.SettingsType
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import com.normetra.mobile.network.yodaservice.responses.SS2Sensor
import com.normetra.mobile.preferences.AndroidUserPreferences
import com.normetra.mobile.services.socketlink.CameraEvent
import com.normetra.mobile.services.socketlink.CameraEventType
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.EventMap
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import com.normetra.mobile.utils.Vars
import com.normetra.openapi.sensor_data.api.SensorsApi
import java.io.IOException
import java.time.Clock
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.yield
import org.koin.java.KoinJavaComponent

/**
 * True when any sensor is a LOCK, so createSs3SensorsJob requests the lock list only for systems
 * that have locks.
 */
private fun List<PbSensorV3>.containsLocks() = firstOrNull { it.type == PbSensorType.LOCK } != null

/**
 * Replaces each LOCK sensor with a copy merged with the lock response of the same serial and keeps
 * every other sensor unchanged, in the same order; a null locks list leaves every lock unmerged,
 * with one warning each.
 */
private fun List<PbSensorV3>.mergeLocks(locks: List<SsDoorLockResponse?>?): List<PbSensorV3> {
    return map { if (it.type == PbSensorType.LOCK) it.mergeLockData(locks.findLock(it.serial)) else it }
}

/**
 * A lock missing from the response is logged and kept unchanged, so one missing entry does not
 * fail the whole sensor list.
 */
private fun PbSensorV3.mergeLockData(lock: SsDoorLockResponse?): PbSensorV3 {
    return if (lock == null) {
        Timber.w("Lock sensor ${serial} not found from locks response")
        this
    } else {
        mergeLockData(lock)
    }
}

/**
 * A null list or no match gives null; null entries never match, and with duplicate serials the
 * first entry wins.
 */
private fun List<SsDoorLockResponse?>?.findLock(serial: String): SsDoorLockResponse? {
    return this?.find { it?.serial == serial }
}

/**
 * Converts each sensor with toPb and reads the three timestamps as epoch seconds, so a lastSynced
 * of 90 becomes 90 seconds after the epoch.
 */
fun SensorsResponse.toGetPbSensorsV3Response(): GetPbSensorsV3Response {
    return GetPbSensorsV3Response(
        sensors = sensors.map { it.toPb() },
        success = success,
        account = account,
        lastUpdated = Instant.ofEpochSecond(lastUpdated.toLong()),
        lastSynced = Instant.ofEpochSecond(lastSynced.toLong()),
        lastStatusUpdate = Instant.ofEpochSecond(lastStatusUpdate.toLong())
    )
}

/**
 * Constructing the repository starts collecting in externalScope right away, in init and in the
 * stateIn fields, so the SID, devices and SocketLink events are read from then on; clock only
 * feeds the cache freshness checks.
 */
@Suppress("TooManyFunctions")
class SsDevicesRepository(
    private val analyticsRepository: AnalyticsRepository,
    private val sidRepository: SidRepository,
    internal val eventsRepository: EventsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val appHubRestClient: SsAppHubRestService,
    private val yodaService: NormeTraRestService,
    internal val devicesDataSource: DevicesDataSource,
    private val userPreferencesProvider: () -> AndroidUserPreferences,
    private val locationRepository: LocationDetailsRepository,
    private val sensorsApi: SensorsApi,
    private val externalScope: CoroutineScope,
    private val clock: Clock = Clock.systemUTC(),
    private val cameraDebugInjector: CameraDebugInjector,
) : DevicesRepository {

    /**
     * flatMapLatest cancels the previous system's data source collection when the SID changes; a
     * null SID yields a single default PbDevices, so every derived flow reads as empty.
     */
    private val devicesFlow: Flow<PbDevices> =
        sidRepository.sidFlow.flatMapLatest { sid ->
            if (sid == null) flowOf(PbDevices.getDefaultInstance()) else devicesDataSource.devices(sid)
        }
            .catch {
                // An upstream failure is logged, reported and replaced by one default PbDevices,
                // after which this collection completes and no longer follows SID changes; a new
                // collection starts over.
                Timber.w(it, "Could not read devices from data store")
                crashlyticsRepository.log(it)
                emit(PbDevices.getDefaultInstance())
            }

    /**
     * lazy defers calling the provider until the preferences are first needed, not at
     * construction.
     */
    private val userPreferences by lazy { userPreferencesProvider() }

    /**
     * The camera order set by the user in this session.
     *
     * When the ordered list has a value, it overrides the order from preferences.
     */
    private val orderedListFlow = MutableStateFlow<List<String>>(emptyList())

    /**
     * combine waits until all three sources have emitted once and then recomputes on any change; a
     * result whose list hash equals the previous one is dropped.
     */
    override val camerasFlow = combine(
        devicesFlow,
        orderedListFlow,
        locationRepository.currentLocationFlow.map { it?.location?.locationId }
    ) { pbDevices, reorderedCameras, locationId ->
        val reorder = reorderedCameras.ifEmpty {
            // The session order wins when non-empty; otherwise the saved order of the current
            // location is used, and with no location an empty order makes sortCameras fall back to
            // model and name.
            locationId?.let { userPreferences.getCamerasReorderPreferences(it) } ?: emptyList()
        }
        // Unrecognized models are dropped before sorting, and the debug injector sees the already
        // ordered list.
        pbDevices.camerasList
            .filter { it.model != PbCameraModel.UNRECOGNIZED }
            .sortCameras(reorder)
            .let { cameraDebugInjector.injectErrorIfConfigured(it) }
            .let { cameraDebugInjector.injectStatusIfConfigured(it) }
    }.distinctUntilChangedBy { it.hashCode() }
        // Each collection sets [cameras] before its collector sees the list, so a collector that
        // reads [cameras] on an emission reads that list. An unchanged list keeps the held cameras
        // and their edits.
        .onEach { cameras ->
            synchronized(_camerasStateFlow) {
                // Several collections run this onEach at once (the one from init plus any
                // caller's, such as getCamera), so under the lock only the first to see a new list
                // maps it into the state flow.
                if (cameras != mappedCameras) {
                    mappedCameras = cameras
                    // toSs runs once per changed list here, so reads of cameras return the mapped
                    // list without mapping it again.
                    _camerasStateFlow.value = cameras.map { it.toSs() }
                }
            }
        }

    /**
     * Initialized before init runs, since initializers run in declaration order, so the collection
     * started there finds this field set when onEach reaches it.
     */
    private val _camerasStateFlow = MutableStateFlow<List<SsCamera>>(emptyList())

    /** The stored cameras that [cameras] was last mapped from. */
    private var mappedCameras: List<PbCamera>? = null

    /**
     * Emits only when the stored SS3 list changes by equality, not on every devices write.
     */
    override val ss3SensorsFlow: Flow<List<PbSensorV3>> = devicesFlow.map { it.sensorsV3List }
        .distinctUntilChanged()

    /**
     * Eagerly starts collecting in externalScope at construction, so the synchronous ss3Sensors
     * getter always has a value; it stays empty until the first devices read.
     */
    private val _pbSensorsV3StateFlow = ss3SensorsFlow
        .stateIn(externalScope, SharingStarted.Eagerly, emptyList())

    override val ss2SensorsFlow: Flow<List<PbSensorV2>> = devicesFlow.map { it.sensorsV2List }
        .distinctUntilChanged()

    /**
     * Holds the latest SS2 list for the ss2Sensors getter, started the same way as the SS3 holder.
     */
    private val _pbSensorsV2StateFlow = ss2SensorsFlow
        .stateIn(externalScope, SharingStarted.Eagerly, emptyList())

    /**
     * A default PbDevices has a sensorsSynced of 0, which maps to Instant.EPOCH and so always
     * reads as stale.
     */
    override val lastSynced: Flow<Instant> = devicesFlow
        .map { Instant.ofEpochSecond(it.sensorsSynced) }
        .distinctUntilChanged()

    /**
     * Emits one freshness value per lastSynced change, computed at that moment; the value does not
     * turn false later on its own when the minute runs out.
     */
    override val sensorsCacheFreshFlow: Flow<Boolean> = lastSynced.transformLatest { lastSynced ->
        emitAll(sensorsExpirationFlow(lastSynced))
    }

    /**
     * Starts at EPOCH, so isCacheValid returns false until the first real sync time arrives.
     */
    private val lastSyncedStateFlow = lastSynced
        .stateIn(externalScope, SharingStarted.Eagerly, Instant.EPOCH)

    /**
     * Holds the in-flight sync of each kind, which concurrent callers share; each field is read
     * and replaced under its matching mutex and cleared when the job completes.
     */
    internal var ss2SensorSyncJob: Deferred<Boolean>? = null
    internal var ss3SensorSyncJob: Deferred<Boolean>? = null

    /**
     * Each mutex guards only its own job field, so camera, SS2 and SS3 syncs can run at the same
     * time.
     */
    internal val cameraSyncMutex = Mutex()
    internal val ss3SensorSyncMutex = Mutex()
    internal val ss2SensorSyncMutex = Mutex()

    init {
        // Keeps [cameras] current while nothing else collects the cameras
        camerasFlow.launchIn(externalScope)
        // Apply SocketLink events of the current system to the cached devices
        externalScope.launch {
            // filterNotNull drops null SIDs, so flatMapLatest keeps delivering the last system's
            // events until a different SID arrives; events are handled one by one, so a slow
            // handler delays the next.
            sidRepository.sidFlow
                .filterNotNull()
                .flatMapLatest { sid -> SidFilteredSocketLinkEvents(eventsRepository.socketLinkEvents, sid) }
                .collect { event ->
                    when (event) {
                        is SocketLinkEvent.Standard -> onSocketLinkEvent(event.event)
                        is SocketLinkEvent.Camera -> onSocketLinkEvent(event.cameraEvent)
                        else -> Unit
                    }
                }
        }
    }

    /**
     * Sort cameras according to the array of IDs set in [desiredOrder].
     *
     * Any ID not present in [desiredOrder] will go at the end of the array.
     */
    private fun List<PbCamera>.sortCameras(desiredOrder: List<String>): List<PbCamera> {
        // Later duplicates overwrite earlier ones, so an ID listed twice takes its last index.
        // Example: order [b, a] maps b to 0 and a to 1, so cameras a, b, c sort to b, a, c, with c
        // at Int.MAX_VALUE.
        val positionMap = desiredOrder.withIndex().associate { (index, id) -> id to index }
        if (positionMap.isNotEmpty()) {
            // sortedBy is stable, so cameras missing from the order keep their incoming relative
            // order at the end.
            return sortedBy { positionMap[it.uuid] ?: Int.MAX_VALUE }
        }

        // Without an order, cameras group by model enum order and then by settings name.
        val comparator: Comparator<PbCamera> = compareBy({ it.model }, { it.settings.name })
        return sortedWith(comparator)
    }

    /**
     * Update the order of cameras. This only affects the locally cached list, not the list on the
     * server.
     *
     * @param camerasNewOrder Updated list of cameras.
     */
    override fun updateCamerasOrder(camerasNewOrder: List<String>) {
        // With no current location, the new order is neither saved nor applied.
        locationRepository.currentLocation?.location?.locationId?.let { currentLocationId ->
            userPreferences.setCamerasReorderPreferences(currentLocationId, camerasNewOrder)
            // camerasFlow prefers this session order over any saved preference as long as it is
            // non-empty.
            orderedListFlow.update { camerasNewOrder }
        }
    }

    /**
     * Returns a snapshot of the last list mapped by camerasFlow; it is empty until camerasFlow
     * first emits.
     */
    override val cameras: List<SsCamera> get() = _camerasStateFlow.value

    /**
     * Converted on every read, so each access builds a new list.
     */
    override val ss3Sensors: List<SS3Sensor>
        get() = _pbSensorsV3StateFlow.value.map { it.toSs() }

    override val ss2Sensors: List<SS2Sensor>
        get() = _pbSensorsV2StateFlow.value.map { it.toSs() }

    /**
     * A response without a body raises IllegalStateException, which createSs3SensorsJob logs and
     * rethrows.
     */
    private suspend fun getSensors(bsSerial: String, sid: String, forceUpdate: Boolean): GetPbSensorsV3Response {
        val response = sensorsApi.getSensors(bsSerial, sid, forceUpdate)
        val body = response.body()
        return body?.toGetPbSensorsV3Response() ?: error("Failed to get sensors")
    }

    /**
     * Get a list of SS3Sensor objects representing the sensors installed with this NormeTra system.
     *
     * Unless [forceUpdate] is set, this only returns cached data.
     *
     * @param listener Notified once the repository has the data, or if the sensor list cannot be
     * fetched or read from the cache.
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    override fun getSs3Sensors(
        sid: String,
        forceUpdate: Boolean,
        listener: DevicesRepository.Ss3SensorAvailabilityListener
    ) {
        externalScope.launch {
            try {
                refreshSs3Sensors(forceUpdate)
                // yield lets other coroutines run, such as the stateIn collector that picks up the
                // write, before the snapshot is read; it does not wait for them.
                yield()
                listener.onSS3SensorListAvailable(ss3Sensors)
            } catch (error: CancellationException) {
                // Rethrown so that cancellation of externalScope stops this coroutine instead of
                // reaching the listener as a failure.
                throw error
            } catch (generalSensorError: Exception) {
                // Only a BackendErrorSS3Exception carries a backend error; every other failure
                // reaches the listener as null.
                val error = (generalSensorError as? BackendErrorSS3Exception)?.error
                listener.onSensorListUnAvailable(error)
            }
        }
    }

    /**
     * Joins the running SS3 sync or starts one, and the job returns the forceUpdate it was started
     * with. Example: a forced call that joins a non-forced job gets false, clears the field and
     * recurses, so it starts or joins a forced job. A non-forced call accepts any result, and a
     * job's exception propagates from await.
     */
    override suspend fun refreshSs3Sensors(forceUpdate: Boolean) {
        val job = ss3SensorSyncMutex.withLock {
            ss3SensorSyncJob ?: createSs3SensorsJob(forceUpdate)
        }

        // A running sync without forced update does not satisfy a forced request
        if (!job.await() && forceUpdate) {
            // The identity check keeps a job that another caller started in the meantime from
            // being dropped.
            ss3SensorSyncMutex.withLock { if (ss3SensorSyncJob === job) ss3SensorSyncJob = null }
            refreshSs3Sensors(forceUpdate = true)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun createSs3SensorsJob(forceUpdate: Boolean): Deferred<Boolean> {
        // Called only while ss3SensorSyncMutex is held, so setting the job field below happens
        // under the lock; a missing SID or base station serial fails the job before the try,
        // without a crashlytics report.
        return externalScope.async {
            val sid = getSid()
            val bsSerial = getBsSerial()
            try {
                val sensorsResponse = getSensors(bsSerial = bsSerial, sid = sid, forceUpdate = forceUpdate)
                // The lock list is requested only when the response contains a lock sensor.
                val pbLocks = if (sensorsResponse.sensors.containsLocks()) {
                    sensorsResponse.sensors.mergeLocks(yodaService.getLockList(sid))
                } else {
                    sensorsResponse.sensors
                }
                // Replaces the stored SS3 list and sync time, which reach ss3SensorsFlow,
                // lastSynced and the freshness checks through devicesFlow.
                devicesDataSource.replaceSensorsV3(sid, pbLocks, sensorsResponse.lastSynced)
                // The result tells awaiting callers whether this run was forced.
                forceUpdate
            } catch (exception: Exception) {
                // Cancellation is not reported as a crash but is still rethrown.
                if (exception !is CancellationException) {
                    crashlyticsRepository.log(exception)
                }
                throw exception
            }
        }.also { job ->
            ss3SensorSyncJob = job
            // The completion handler cannot suspend, so clearing the field under the mutex runs as
            // its own launched coroutine; until it runs, the field still holds the finished job.
            job.invokeOnCompletion {
                externalScope.launch {
                    ss3SensorSyncMutex.withLock { ss3SensorSyncJob = null }
                }
            }
        }
    }

    @Throws(SS3SensorFailureException::class, IOException::class)
    override suspend fun updateSs3Sensors(body: SS3SensorsPostBody) {
        // firstOrNull takes the first SID the flow emits; a null SID fails with
        // IllegalStateException before any request.
        val sid = checkNotNull(sidRepository.sidFlow.firstOrNull()) { "No Sid" }

        val response = yodaService.postSS3SensorsRequest(sid, body)
        val failures = response?.failures
        // Any reported failure aborts before the refresh; a null response counts as no failures.
        if (!failures.isNullOrEmpty()) {
            throw SS3SensorFailureException(failures)
        }
        // Reloads the sensors without forcing, and joins a sync that is already running.
        refreshSs3Sensors(forceUpdate = false)
    }

    /**
     * Refreshes the SS2 sensors and notifies [listener] with the result.
     */
    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    override fun getSs2Sensors(
        sid: String,
        cached: Boolean,
        listener: DevicesRepository.Ss2SensorAvailabilityListener
    ) {
        externalScope.launch {
            try {
                // cached true means a non-forced refresh, and false a forced one.
                refreshSs2Sensors(forceUpdate = cached.not())
                yield()
                listener.onSS2SensorListAvailable(ss2Sensors)
            } catch (error: CancellationException) {
                throw error
            } catch (generalSensorError: Exception) {
                val error = (generalSensorError as? BackendErrorSS2Exception)?.error
                listener.onSensorListUnAvailable(error)
            }
        }
    }

    /**
     * Uses the same join-or-start and forced-retry scheme as refreshSs3Sensors, on the SS2 job and
     * mutex.
     */
    override suspend fun refreshSs2Sensors(forceUpdate: Boolean) {
        val job = ss2SensorSyncMutex.withLock {
            ss2SensorSyncJob ?: createSs2SensorsJob(forceUpdate)
        }
        if (!job.await() && forceUpdate) {
            ss2SensorSyncMutex.withLock { if (ss2SensorSyncJob === job) ss2SensorSyncJob = null }
            refreshSs2Sensors(forceUpdate = true)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun createSs2SensorsJob(forceUpdate: Boolean): Deferred<Boolean> {
        return externalScope.async {
            val sid = getSid()
            try {
                val settingsResponse =
                    yodaService.getPbSettingsV2(sid, SettingsType.ALL, !forceUpdate)
                val pbSensorsV2 = settingsResponse.settings?.sensors
                // A response without sensors leaves the stored SS2 list untouched, yet the job
                // still succeeds.
                if (pbSensorsV2 != null) {
                    devicesDataSource.replaceSensorsV2(sid, pbSensorsV2, settingsResponse.lastUpdated)
                }
                forceUpdate
            } catch (exception: Exception) {
                if (exception !is CancellationException) {
                    crashlyticsRepository.log(exception)
                }
                throw exception
            }
        }.also { job ->
            ss2SensorSyncJob = job
            job.invokeOnCompletion {
                externalScope.launch {
                    ss2SensorSyncMutex.withLock { ss2SensorSyncJob = null }
                }
            }
        }
    }

    /**
     * !! turns a null service response into a NullPointerException.
     */
    @Throws(IOException::class, BackendErrorSS3Exception::class)
    override suspend fun getCameraOTAState(cameraUuid: String): CameraOtaState = appHubRestClient.getCameraOTAState(cameraUuid)!!

    /**
     * One job is shared by full and single-camera refreshes, so only one camera sync runs at a
     * time.
     */
    internal var cameraSyncJob: Deferred<Unit>? = null

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    override suspend fun refreshCameras() {
        // Set only inside this call's own lambda, so joining another job, for example one from
        // refreshCamera, leaves it false; an exception from any awaited job ends the loop.
        var refreshed = false
        // The fetched list passes through the debug injector and then replaces every stored camera
        // of the SID.
        val refreshAll: suspend (String) -> Unit = { sid ->
            refreshed = true
            val result = appHubRestClient.getPbCameras(sid)
                .cameras
                .let { cameraDebugInjector.injectErrorIfConfigured(it) }
                .let { cameraDebugInjector.injectStatusIfConfigured(it) }
            devicesDataSource.replaceCameras(sid, result)
        }
        // A joined run that did not refresh the whole list is followed by a run of its own
        while (!refreshed) {
            refreshCameras(refreshAll)
        }
    }

    @Throws(IOException::class, BackendErrorSS3Exception::class)
    override suspend fun refreshCamera(cameraUuid: String) {
        // If a camera job is already running, this call only awaits it, and its own lambda never
        // runs.
        return refreshCameras { sid ->
            val camera = appHubRestClient.getCamera(cameraUuid)
            // The injector works on lists, so the camera is wrapped in one; an empty result stores
            // the fetched camera as is.
            val result = cameraDebugInjector.injectErrorIfConfigured(listOf(camera))
                .let { cameraDebugInjector.injectStatusIfConfigured(it) }
                .firstOrNull()
                ?: camera
            devicesDataSource.updateCamera(sid, result)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    @Throws(IOException::class, BackendErrorSS3Exception::class)
    private suspend fun refreshCameras(refresh: suspend (String) -> Unit) {
        // The job is created or joined under the lock; only its creator's lambda runs, and joiners
        // share its result or exception.
        val job = cameraSyncMutex.withLock {
            // A finished job may still be held, because clearing happens in a later coroutine, so
            // completed jobs are skipped and a new one is started.
            cameraSyncJob?.takeUnless { it.isCompleted } ?: externalScope.async {
                val sid = getSid()
                try {
                    refresh(sid)
                } catch (exception: Exception) {
                    if (exception !is CancellationException) {
                        crashlyticsRepository.log(exception)
                    }
                    throw exception
                }
            }.also { job ->
                cameraSyncJob = job
                job.invokeOnCompletion {
                    externalScope.launch {
                        cameraSyncMutex.withLock { cameraSyncJob = null }
                    }
                }
            }
        }
        // Rethrows the job's failure to every caller awaiting it.
        job.await()
    }

    /**
     * Deletes the camera on the server, then removes it and its sensor entry from the local cache.
     * Cameras paired to a base station wait before the local cache is updated.
     */
    @Throws(IOException::class, BackendErrorSS3Exception::class)
    override suspend fun removeCamera(cameraUuid: String) {
        // Looks the camera up in the filtered list of camerasFlow, so an unknown or unrecognized
        // camera fails before any server call.
        val camera = getCamera(cameraUuid) ?: throw IllegalArgumentException("Camera not found")
        // If the server delete throws, the local cache is left untouched.
        appHubRestClient.deletePbCamera(cameraUuid)
        val delayTime = getCameraRemoveDelay(camera)
        if (delayTime > 0) {
            delay(delayTime)
        }

        // The sensor entry goes first, and both removals use the camera's own SID rather than the
        // current one.
        removeCameraFromSensorList(camera)
        devicesDataSource.removeCamera(camera.sid, cameraUuid)
    }

    @Throws(Exception::class)
    override suspend fun updateCamera(cameraUuid: String, cameraSettings: PbCameraSettings) {
        val camera = getCamera(cameraUuid) ?: throw IllegalArgumentException("Camera not found")
        // The settings the server returns, not the requested ones, are stored on the camera.
        val settings = appHubRestClient.postPbCameraSettings(cameraUuid, cameraSettings)
        val updatedCamera = camera.copy { this.settings = settings }
        devicesDataSource.updateCamera(camera.sid, updatedCamera)
    }

    override fun updateCameraFuture(cameraUuid: String, cameraSettings: PbCameraSettings): CompletableFuture<PbCamera?> {
        // The future completes exceptionally if updateCamera throws. Otherwise it completes with
        // the camera from a fresh collection of camerasFlow, or with null if the camera is no
        // longer listed.
        return externalScope.future {
            updateCamera(cameraUuid, cameraSettings)
            camerasFlow.first().firstOrNull { it.uuid == cameraUuid }
        }
    }

    /**
     * Refreshes the cameras and notifies [listener] with the cached list or the error.
     *
     * @param listener: Object to notify on data being populated
     */
    override fun getCameras(
        listener: DevicesRepository.CamerasAvailabilityListener
    ) {
        externalScope.launch {
            try {
                refreshCameras()
                yield()
                // WrapCameras receives the snapshot from cameras taken after the refresh.
                listener.onCamerasListAvailable(WrapCameras(cameras))
            } catch (error: CancellationException) {
                throw error
            } catch (generalError: Exception) {
                // Only BackendErrorSS3Exception passes its error; other failures report null.
                listener.onCamerasListUnAvailable((generalError as? BackendErrorSS3Exception)?.error)
            }
        }
    }

    override fun removeCamera(uuid: String, listener: DevicesRepository.CameraRemoveListener) {
        externalScope.launch {
            try {
                removeCamera(uuid)
                yield()
                listener.onCameraRemoved()
            } catch (error: CancellationException) {
                throw error
            } catch (ss3Exception: BackendErrorSS3Exception) {
                // Backend errors pass their payload; any other failure reports null.
                listener.onCameraRemoveFailed(ss3Exception.error)
            } catch (generalError: Exception) {
                listener.onCameraRemoveFailed(null)
            }
        }
    }

    private suspend fun getCamera(cameraUuid: String): PbCamera? {
        val camerasFlow: Flow<List<PbCamera>> = camerasFlow
        // first() starts a new collection of camerasFlow, which also runs its onEach and can
        // update the cameras snapshot.
        val camerasList: List<PbCamera> = camerasFlow.first()
        return camerasList.find { camera: PbCamera -> camera.uuid == cameraUuid }
    }

    override fun isCameraSensorSettingsCacheValid(): Boolean {
        return isCacheValid(CAMERA_SENSOR_SETTINGS_VALIDITY)
    }

    private fun isCacheValid(validityLimit: Duration): Boolean {
        // isAfter is strict: with lastSynced at second 100 and a one-minute limit, the cache is
        // valid until just before second 160 and invalid from second 160 on.
        val earliestAcceptableLastSynced: Instant = lastSyncedStateFlow.value.plus(validityLimit)
        val now: Instant = clock.instant()
        return earliestAcceptableLastSynced.isAfter(now)
    }

    /**
     * Uses the first value of the SID flow; a null SID or a flow that ends empty fails with
     * IllegalStateException.
     */
    private suspend fun getSid() = checkNotNull(sidRepository.sidFlow.firstOrNull()) {
        "No SID"
    }

    /**
     * Reads the current location once; it does not wait for a location to arrive.
     */
    private suspend fun getBsSerial() = checkNotNull(locationRepository.currentLocation?.system?.serial) {
        "No Base Station Serial"
    }

    /**
     * Delay before a removed camera is dropped from the local cache; only cameras paired to a
     * base station wait.
     */
    private fun getCameraRemoveDelay(camera: PbCamera): Long = if (camera.supportedFeatures.pairedToBaseStation) {
        // Passed to delay in removeCamera, so it is read as milliseconds.
        Vars.PAIRED_TO_BASESTATION_CAMERA_REMOVAL_REFRESH_DELAY
    } else {
        0L
    }

    private suspend fun removeCameraFromSensorList(camera: PbCamera) {
        // Looks only at the current SS3 list: the first sensor whose serial equals the camera
        // serial is removed, and nothing happens when none matches.
        ss3SensorsFlow.take(1)
            .mapNotNull { sensors -> sensors.find { it.serial == camera.cameraSerial } }
            .collect { v3Sensor ->
                devicesDataSource.removeSensorV3(sid = camera.sid, serial = v3Sensor.serial)
            }
    }

    /**
     * Handles a SocketLink event of the current system.
     *
     * @param event: Internal data emitted by socketLinkManager
     */
    internal suspend fun onSocketLinkEvent(event: Event) {
        // Branch order matters: pairing and unsynced events refresh even without a sensor serial,
        // other events without one are ignored, and events matching no branch do nothing.
        when {
            event.eventType == EventType.PAIRING || event.isEvent(EventMap.LOCK_ENTRY_SENSOR_SYNCED) -> {
                Timber.d("Received sensor paired event, refreshing sensors")

                // Cameras paired as sensors are reported to analytics
                val sensorType = SensorType.findById(event.sensorType)
                // Only types flagged isCameraAsSensor are reported to analytics.
                if (sensorType.isCameraAsSensor) {
                    analyticsRepository.send(
                        AnalyticsEvent.Samsara_Camera_Setup_Add_Event_Received,
                        "type" to sensorType.getAnalyticsTypeParamValue(),
                        "serial" to event.sensorSerial
                    )
                }

                // Runs a forced refresh, so a job already running without force is followed by a
                // forced one.
                onSensorChangeDetected()
            }
            event.eventType == EventType.SENSOR_UNSYNCED ||
                event.isEvent(EventMap.LOCK_ENTRY_SENSOR_UNSYNCED) -> {
                Timber.d("Received sensor unsynced event, refreshing sensors")
                onSensorChangeDetected()
            }
            event.sensorSerial == null -> Unit
            event.eventType.isSmartLockEvent() -> {
                // A lock not yet stored triggers a forced refresh to fetch it; a known lock is
                // edited locally without a server call.
                val lockSensor = ss3SensorsFlow.first().find { it.serial == event.sensorSerial }
                if (lockSensor == null) {
                    Timber.d("Received lock event, refreshing sensors")
                    onSensorChangeDetected()
                } else {
                    onLockStateUpdated(lockSensor, event.eventType, event.sid)
                }
            }
        }
    }

    /**
     * Failures are logged and swallowed so that the SocketLink collection started in init keeps
     * running; cancellation still propagates.
     */
    private suspend fun onSensorChangeDetected() {
        try {
            refreshSs3Sensors(forceUpdate = true)
        } catch (error: CancellationException) {
            throw error
        } catch (throwable: Exception) {
            Timber.e(throwable, "Could not refresh SS3 sensors")
        }
    }

    /**
     * Example: LOCK_LOCKED stores LOCKED and NOT_JAMMED. Jam events change only the jam state and
     * LOCK_DISABLED changes only the disabled flag. An unknown type is logged, and the unchanged
     * copy is still written.
     */
    private suspend fun onLockStateUpdated(lock: PbSensorV3, eventType: EventType, sid: String) {
        val updatedLock = lock.copy {
            when (eventType) {
                EventType.LOCK_UNLOCKED -> {
                    lockState = PbSensorV3.LockState.UNLOCKED
                    lockJamState = PbSensorV3.LockJamState.NOT_JAMMED
                }

                EventType.LOCK_LOCKED -> {
                    lockState = PbSensorV3.LockState.LOCKED
                    lockJamState = PbSensorV3.LockJamState.NOT_JAMMED
                }

                EventType.LOCK_JAMMED_LOCKING -> {
                    lockJamState = PbSensorV3.LockJamState.JAMMED_LOCKING
                }

                EventType.LOCK_JAMMED_UNLOCKING -> {
                    lockJamState = PbSensorV3.LockJamState.JAMMED_UNLOCKING
                }

                EventType.LOCK_DISABLED -> {
                    lockDisabled = true
                }

                else -> crashlyticsRepository.log(
                    "Unknown LockState $eventType received from SocketLink, unable to set the lock state"
                )
            }
        }
        // Stored under the SID carried by the event.
        devicesDataSource.updateSensorV3(sid, updatedLock)
    }

    /**
     * Handles a SocketLink camera event of the current system.
     * @param cameraEvent: Internal data emitted by socketLinkManager
     */
    internal suspend fun onSocketLinkEvent(cameraEvent: CameraEvent) {
        // A camera event without a uuid, one for a camera not in the list, or any CAMERA_SETUP
        // event triggers a full camera refresh instead of a local edit.
        val camera = cameraEvent.uuid?.let { uuid -> getCamera(uuid) }
        if (camera == null || cameraEvent.eventType == CameraEventType.CAMERA_SETUP) {
            // Launched separately so the network call does not hold up the event stream; failures
            // are only logged.
            externalScope.launch {
                try {
                    refreshCameras()
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    Timber.e(error, "Could not refresh cameras")
                }
            }
            return
        }
        // Example: UPGRADE_STARTED maps to UPGRADING; a CAMERA_STATUS event with no status, or any
        // other event type, gives null and leaves the status alone.
        val newStatus = when (cameraEvent.eventType) {
            CameraEventType.CAMERA_STATUS -> cameraEvent.status?.toPb()
            CameraEventType.UPGRADE_STARTED -> PbCamera.Status.UPGRADING
            CameraEventType.DOWNLOAD_PROGRESS -> PbCamera.Status.DOWNLOADING_UPGRADE
            CameraEventType.UPGRADE_COMPLETE -> PbCamera.Status.ONLINE
            else -> null
        }

        val updatedCamera = camera.copy {
            if (newStatus != null) {
                currentState = currentState.copy {
                    // True only for UPGRADING or UPDATING; UPGRADE_COMPLETE maps to ONLINE and
                    // clears it.
                    otaFlashing = newStatus == PbCamera.Status.UPGRADING || newStatus == PbCamera.Status.UPDATING
                }
                // newStatus passes through getStatusToDisplayForCameraEvent, together with the
                // current camera, before it is stored.
                status = camera.getStatusToDisplayForCameraEvent(newStatus)
            }
            if (cameraEvent.eventType == CameraEventType.CAMERA_STATUS) {
                cameraStatus = cameraStatus.copy {
                    // A null criteria list keeps the stored one; a non-null list, even an empty
                    // one, replaces it.
                    cameraEvent.unmetPerformanceModeCriteria?.let {
                        unmetPerformanceModeCriteria.clear()
                        unmetPerformanceModeCriteria.addAll(it)
                    }
                    cameraEvent.monitoredPerformanceModeActive?.let {
                        monitoredPerformanceModeActive = it
                    }
                }
            }
        }
        if (updatedCamera == camera) {
            // Nothing changed, so there is nothing to store
            return
        }
        devicesDataSource.updateCamera(camera.sid, updatedCamera)
    }

    /**
     * Emits a single value computed at collection time. Example: an instant 30 seconds ago plus
     * one minute lies after now, so it emits true.
     */
    internal fun sensorsExpirationFlow(instant: Instant): Flow<Boolean> =
        flowOf(instant.plus(CAMERA_SENSOR_SETTINGS_VALIDITY).isAfter(clock.instant()))

    /**
     * Unlike camerasFlow, this reads the given SID directly, with no session order or debug
     * injection; with refresh set, it first replaces the stored cameras from the server.
     */
    override suspend fun getCamerasBySid(sid: String, refresh: Boolean): List<PbCamera> {
        if (refresh) {
            val cameras = appHubRestClient.getPbCameras(sid).cameras
            devicesDataSource.replaceCameras(sid, cameras)
        }
        // No stored value for the SID gives an empty list.
        val camerasList = devicesDataSource.devices(sid).firstOrNull()?.camerasList ?: emptyList()
        // The saved order is looked up with the SID as key.
        val reorder = userPreferences.getCamerasReorderPreferences(sid)
        return camerasList
            .filter { it.model != PbCameraModel.UNRECOGNIZED }
            .sortCameras(reorder)
    }

    override fun initUserPreferences(): Boolean {
        // Reading userPreferences forces the lazy provider call; the result is false only when its
        // text is "null".
        return userPreferences.toString() != "null"
    }

    companion object {
        /**
         * One minute of validity, shared by isCacheValid and sensorsExpirationFlow.
         */
        private val CAMERA_SENSOR_SETTINGS_VALIDITY: Duration = Duration.ofMinutes(1)

        /**
         * Prefer injecting *DevicesRepository* with Koin.
         */
        @Deprecated(message = "Use Koin instead", replaceWith = ReplaceWith("Koin"))
        @JvmStatic
        fun getInstance(): DevicesRepository = KoinJavaComponent.get(DevicesRepository::class.java)
    }
}
