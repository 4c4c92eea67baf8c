/*
 * Simulates one location's security system in memory. Cameras, sensors, door locks, events and the
 * location are built by DemoModelBuilder on first read, then kept in mutable fields that writes
 * replace with mapped copies. Call load before awaitDemoAssetsLoaded, because the latter joins the
 * job that load assigns. setSystemState may store a counting state and an exit start time; later
 * reads through location() turn an expired countdown into the final state. Either path then calls
 * handleSystemStateChange, which locks every unlocked door lock through setLockState when the
 * system is armed.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.core.utils.FileCacheInterface
import com.normetra.mobile.demo.DemoAssets.VideoType.Recording1
import com.normetra.mobile.demo.DemoAssets.VideoType.Recording2
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbCameraSettings
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.copy
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import com.normetra.mobile.network.yodaservice.enums.EventCid
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.RemoteEvent
import com.normetra.mobile.network.yodaservice.responses.SS3StateResponse
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus
import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

// Simulation of a security system, only works for one location at a time
class DemoSystem(
    private val locationId: String,
    private val demoAssets: DemoAssets,
    private val mediaStreamRepository: MediaStreamRepository,
    private val fileCache: FileCacheInterface,
    private val externalScope: CoroutineScope,
) {
    /**
     * Holds, per location id, the instant a delayed away-arm started. location() removes the entry
     * only when it promotes a counting state to its final state.
     */
    private val systemStateExitTimes = mutableMapOf<String, Instant>()
    /**
     * Filled lazily by getOrPut in location(), then overwritten with copied LocationDetails
     * whenever the alarm state changes.
     */
    private val locations = mutableMapOf<String, LocationDetails>()
    /**
     * An empty list in these four fields means "not built yet", so a builder that returns an empty
     * list is called again on every read.
     */
    private var cameras: List<PbCamera> = listOf()
    private var sensors: List<PbSensorV3> = listOf()
    private var doorLocks: List<SsDoorLockResponse> = listOf()
    private var events: List<RemoteEvent> = listOf()
    /**
     * Assigned only by load; calling awaitDemoAssetsLoaded before load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var demoAssetsJob: Job

    /**
     * Each call starts a new asset load and overwrites demoAssetsJob, so awaitDemoAssetsLoaded
     * waits only for the most recent one.
     */
    fun load() {
        demoAssetsJob = externalScope.async {
            demoAssets.load(mediaStreamRepository, fileCache)
        }
    }

    /**
     * join suspends until the load finishes, whether it succeeded or failed, and does not rethrow
     * the result of the async block.
     */
    suspend fun awaitDemoAssetsLoaded() {
        demoAssetsJob.join()
    }

    /**
     * Goes through location() rather than the map, so any elapsed exit delay is applied before the
     * location is returned.
     */
    fun getLocation(locationId: String): LocationDetails {
        return location(locationId)
    }

    /**
     * Built once by createEvents and cached; later calls return the same list.
     */
    fun getEvents(): List<RemoteEvent> {
        if (events.isEmpty()) {
            events = createEvents()
        }
        return events
    }

    fun getCameras(): List<PbCamera> {
        if (cameras.isEmpty()) {
            cameras = DemoModelBuilder.buildCameras(locationId = locationId)
        }
        return cameras
    }

    /**
     * getCameras runs first so the list exists before mapping. Every camera whose uuid matches
     * gets the new settings; with no match the list keeps the same contents.
     */
    fun updateCamera(uuid: String, settings: PbCameraSettings) {
        cameras = getCameras().map { camera ->
            if (camera.uuid == uuid) {
                camera.copy{
                    this.settings = settings
                }
            } else {
                camera
            }
        }
    }

    fun getSensors(): List<PbSensorV3> {
        if (sensors.isEmpty()) {
            sensors = createSensors()
        }
        return sensors
    }

    /**
     * require throws IllegalArgumentException for any id other than the constructor's, unlike
     * getLocation, which accepts any id.
     */
    fun getDoorLocks(locationId: String): List<SsDoorLockResponse> {
        require(this.locationId == locationId)
        if (doorLocks.isEmpty()) {
            doorLocks = DemoModelBuilder.buildDoorLocks(locationId)
        }
        return doorLocks
    }

    fun setLockState(lock: SsDoorLockResponse, state: LockState) {
        // Only the lock with the same serial as the one passed in gets the new state. The sensors
        // list below is filtered by serial as well.
        doorLocks = getDoorLocks(locationId = locationId).map {
            // Locks with other serials pass through untouched.
            if (it.serial != lock.serial) return@map it
            // Java constructors: arguments in declaration order.
            SsDoorLockResponse(
                it.userId,
                it.locationSid,
                it.serial,
                it.lockName,
                SsDoorLockStatus(
                    it.lockStatus.lastUpdated,
                    it.lockStatus.pinPadOffline,
                    it.lockStatus.pinPadLowBattery,
                    it.lockStatus.lockDisabled,
                    it.lockStatus.calibrationErrDelta,
                    it.lockStatus.calibrationErrZero,
                    it.lockStatus.pinPadLowBattery,
                    state,
                    it.lockStatus.lockJamState,
                    it.lockStatus.pinPadState
                ),
                it.lockFlags,
                it.firmwareVersion.versionString,
                it.bootVersion.versionString,
                it.otaPriority,
                it.lastCalibration,
                it.nextCalibration,
                it.features
            )
        }
        // Reads the sensors field directly rather than getSensors, so if sensors were never built
        // this maps an empty list and the lock sensor later starts as UNLOCKED. Any state other
        // than LOCKED maps to UNLOCKED.
        sensors = sensors.map {
            if (it.serial == lock.serial) {
                it.copy {
                    lockState = if (state == LockState.LOCKED) {
                        PbSensorV3.LockState.LOCKED
                    } else {
                        PbSensorV3.LockState.UNLOCKED
                    }
                }
            } else {
                it
            }
        }

    }

    /**
     * Eight sensors. The first entry sensor announces its name, the freeze sensor reports
     * temperature 72, and the lock sensor starts unlocked with home and away both set to 1.
     */
    private fun createSensors(): List<PbSensorV3> {
        return listOf(
            DemoModelBuilder.buildSensor(PbSensorType.ENTRY_SENSOR, 0).copy{ announceName = true },
            DemoModelBuilder.buildSensor(PbSensorType.ENTRY_SENSOR, 1),
            DemoModelBuilder.buildSensor(PbSensorType.ENTRY_SENSOR, 2),
            DemoModelBuilder.buildSensor(PbSensorType.FREEZE_SENSOR, 0).copy{ temperature = 72 },
            DemoModelBuilder.buildSensor(PbSensorType.KEYPAD, 0),
            DemoModelBuilder.buildSensor(PbSensorType.WATER_SENSOR, 0),
            DemoModelBuilder.buildSensor(PbSensorType.LOCK, 0).copy{ home = 1; away = 1; lockState = PbSensorV3.LockState.UNLOCKED },
            DemoModelBuilder.buildSensor(PbSensorType.SMOKE_CO_DETECTOR, 0),
        )
    }

    /**
     * Seventeen events with ids 1 to 17, all for this location. Camera motion events carry a
     * camera serial and a clip type, and sensor events carry that sensor's serial. The list is
     * reversed, so id 17 is first in the returned list.
     */
    private fun createEvents(): List<RemoteEvent> {
        return listOf(
            DemoModelBuilder.buildEvent(id = 1, locationId = locationId, cid = EventCid.SYSTEM_HOME, instant = DemoModelBuilder.buildInstant(23, 30, -2)),
            DemoModelBuilder.buildEvent(id = 2, locationId = locationId, cid = EventCid.CAMERA_MOTION_DETECTED, instant = DemoModelBuilder.buildInstant(2, 13, -1), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 1), clipType = Recording1),
            DemoModelBuilder.buildEvent(id = 3, locationId = locationId, cid = EventCid.SYSTEM_DISARMED_APP, instant = DemoModelBuilder.buildInstant(6, 30, -1)),
            DemoModelBuilder.buildEvent(id = 4, locationId = locationId, cid = EventCid.LOCK_UNLOCKED, instant = DemoModelBuilder.buildInstant(7, 0, -1), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.LOCK, 0)),
            DemoModelBuilder.buildEvent(id = 5, locationId = locationId, cid = EventCid.CAMERA_MOTION_DETECTED, instant = DemoModelBuilder.buildInstant(7, 1, -1), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 2), clipType = Recording1),
            DemoModelBuilder.buildEvent(id = 6, locationId = locationId, cid = EventCid.SYSTEM_AWAY_COUNTDOWN_APP, instant = DemoModelBuilder.buildInstant(7, 5, -1)),
            DemoModelBuilder.buildEvent(id = 7, locationId = locationId, cid = EventCid.SYSTEM_AWAY_APP, instant = DemoModelBuilder.buildInstant(7, 5, -1)),
            DemoModelBuilder.buildEvent(id = 8, locationId = locationId, cid = EventCid.CAMERA_MOTION_DETECTED, instant = DemoModelBuilder.buildInstant(9, 23, -1), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 0), clipType = Recording1),
            DemoModelBuilder.buildEvent(id = 9, locationId = locationId, cid = EventCid.CAMERA_MOTION_DETECTED, instant = DemoModelBuilder.buildInstant(15, 36, -1), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA, 2), clipType = Recording2),
            DemoModelBuilder.buildEvent(id = 10, locationId = locationId, cid = EventCid.CAMERA_MOTION_DETECTED, instant = DemoModelBuilder.buildInstant(15, 36, -1), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA, 0), clipType = Recording1),
            DemoModelBuilder.buildEvent(id = 11, locationId = locationId, cid = EventCid.SYSTEM_HOME, instant = DemoModelBuilder.buildInstant(23, 30, -1)),

            DemoModelBuilder.buildEvent(id = 12, locationId = locationId, cid = EventCid.ALARM_FREEZE, instant = DemoModelBuilder.buildInstant(0, 2, 0), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.FREEZE_SENSOR, 0)),
            DemoModelBuilder.buildEvent(id = 13, locationId = locationId, cid = EventCid.ALARM_WATER, instant = DemoModelBuilder.buildInstant(2, 1, 0), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.WATER_SENSOR, 0)),
            DemoModelBuilder.buildEvent(id = 14, locationId = locationId, cid = EventCid.ENTRY_DELAY, instant = DemoModelBuilder.buildInstant(2, 4, 0), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.ENTRY_SENSOR, 2)),
            DemoModelBuilder.buildEvent(id = 15, locationId = locationId, cid = EventCid.ALARM_ENTRY, instant = DemoModelBuilder.buildInstant(2, 5, 0), sensorSerial = DemoModelBuilder.sensorSerial(PbSensorType.ENTRY_SENSOR, 2)),
            DemoModelBuilder.buildEvent(id = 16, locationId = locationId, cid = EventCid.ALARM_CANCELLED, instant = DemoModelBuilder.buildInstant(2, 5, 0)),
            DemoModelBuilder.buildEvent(id = 17, locationId = locationId, cid = EventCid.SYSTEM_DISARMED_APP, instant = DemoModelBuilder.buildInstant(2, 6, 0)),
        ).reversed()
    }

    /**
     * Because location() runs first, a countdown that has expired is already promoted in the
     * returned state.
     */
    fun getSystemState(locationId: String): SS3StateResponse {
        val location = location(locationId)
        return SS3StateResponse(
            state = location.system?.alarmState,
            exitDelay = location.system?.exitDelay
        )
    }

    /**
     * Stores the new state on the cached location and triggers side effects. Only AWAY can be
     * deferred; every other requested state is stored as given.
     */
    fun setSystemState(locationId: String, state: AlarmState): SS3StateResponse {
        var location = location(locationId)
        val previousSystem = location.system

        // Allow returning an "away count" state
        val newState = if (state == AlarmState.AWAY) {
            // Example: with exitDelay 60, AWAY becomes AWAY_COUNT and the start time is recorded;
            // a read 60 or more seconds later yields AWAY. With exitDelay null or 0, AWAY is
            // stored directly.
            val exitDelay = location.system?.exitDelay
            if (exitDelay != null && exitDelay > 0) {
                systemStateExitTimes[locationId] = Clock.System.now()
                AlarmState.AWAY_COUNT
            } else {
                state
            }
        } else {
            state
        }

        // Create a new location with the updated alarm state
        location = location.copy(
            system = location.system?.copy(
                alarmState = newState,
                exitDelay = location.system!!.exitDelay
            )
        )
        // Stored before the side effects so that later reads see the new state.
        locations[locationId] = location

        // AWAY_COUNT is not an arming state in handleSystemStateChange, so locks stay as they are
        // until location() promotes the countdown to AWAY.
        handleSystemStateChange(newState)

        // state comes from the updated location, but exitDelay and exitDelayRemaining come
        // from the state before this call.
        return SS3StateResponse(
            state = location.system?.alarmState,
            stateUpdated = Clock.System.now().epochSeconds,
            exitDelay = previousSystem?.exitDelay,
            exitDelayRemaining = previousSystem?.exitDelayRemaining
        )
    }

    /**
     * Applies side effects of a system state change, eg locking all the locks upon arming
     */
    private fun handleSystemStateChange(newState: AlarmState) {
        // Iterates the doorLocks field, not getDoorLocks, so nothing is locked if the locks were
        // never loaded. filter builds a new list, so setLockState can reassign doorLocks during
        // forEach.
        when (newState) {
            AlarmState.HOME, AlarmState.HOME2,
            AlarmState.AWAY, AlarmState.AWAY2 -> {
                // When arming, lock all the locks
                doorLocks
                    .filter { it.lockStatus.lockState == LockState.UNLOCKED }
                    .forEach { setLockState(it, LockState.LOCKED) }
            }
            else -> Unit
        }
    }

    /**
     * The location is created on first access. It is then checked against a recorded exit start
     * time; if the delay has elapsed, the counting state becomes its final state.
     */
    private fun location(locationId: String): LocationDetails {
        var location = locations.getOrPut(locationId) {
            DemoModelBuilder.buildLocation(locationId = locationId)
        }
        val exitTime = systemStateExitTimes[locationId]
        if (exitTime != null && location.system?.exitDelay != null) {
            val now = Clock.System.now()
            // Example: start time 10:00:00 and exitDelay 30 means any read at or after 10:00:30
            // promotes the state.
            if (now >= exitTime + location.system!!.exitDelay!!.toDuration(DurationUnit.SECONDS)) {
                // Counting states map to their settled state, and EXIT_DELAY settles to AWAY. Any
                // other state yields null, and nothing changes.
                val newState = when (location.system!!.alarmState) {
                    AlarmState.HOME_COUNT,
                    AlarmState.HOME2_COUNT -> AlarmState.HOME

                    AlarmState.AWAY_COUNT,
                    AlarmState.AWAY2_COUNT,
                    AlarmState.EXIT_DELAY -> AlarmState.AWAY

                    AlarmState.ALARM_COUNT -> AlarmState.ALARM

                    else -> null
                }
                // When newState is null, the exit time stays in the map and is checked again on
                // every read.
                if (newState != null) {
                    systemStateExitTimes.remove(locationId)
                    // exitDelay is set to 0 on promotion, so a later AWAY request on this location
                    // takes the direct path in setSystemState.
                    location = location.copy(
                        system = location.system!!.copy(
                            alarmState = newState,
                            exitDelay = 0
                        )
                    )
                    this.locations[locationId] = location

                    // Runs after the map update, so setLockState and later reads work from the
                    // promoted location.
                    handleSystemStateChange(newState)
                }
            }
        }
        return location
    }
}
