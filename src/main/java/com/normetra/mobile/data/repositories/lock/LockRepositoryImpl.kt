/*
 * Builds the door lock list from the location's sensors and carries out lock operations over two
 * REST services and a file download client. An eagerly started StateFlow in the external scope
 * maps each emission of the devices repository's sensor flow through the PbSensorV3 converters,
 * keeps only LOCK sensors, and holds the last good list. getLockList asks for a sensor refresh
 * before reading that flow. Firmware info is cached in memory per lock serial. Pairing and unsync
 * commands for the entry sensor go through a callback-bridged Retrofit call, while PIN pad removal
 * posts a sensors request instead. The lock list needs a numeric uid and a sid, and the command
 * methods throw when no sid is found.
 */
package com.normetra.mobile.data.repositories.lock

import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.enums.PinPadState
import com.normetra.mobile.network.yodaservice.responses.SSDoorlockFeatures
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockFlags
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus

import java.time.Instant
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.apphubservice.responses.LockCalibrationResponse
import com.normetra.mobile.network.common.exceptions.LockCalibrationException
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.networkclient.FileDownloadState
import com.normetra.mobile.network.networkclient.NetworkClient
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.enums.DoorLockCommand
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.requests.DoorLockCommandRequestBody
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import com.normetra.mobile.network.yodaservice.requests.SS3SensorsPostBody
import java.io.File
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Builds a lock response from one sensor. The calibration times are read as epoch seconds, so for
 * example a lastCalibration of 60 becomes one minute past the epoch. The feature set is fixed at
 * four custom pins for every lock.
 */
internal fun PbSensorV3.toDoorLockResponse(uid: Long, sid: String) = SsDoorLockResponse(
    uid,
    sid,
    serial,
    name,
    toDoorLockStatus(),
    toDoorLockFlags(),
    firmwareVersion,
    bootVersion,
    "",
    Instant.ofEpochSecond(lastCalibration),
    Instant.ofEpochSecond(nextCalibration),
    SSDoorlockFeatures(maxCustomPins = 4)
)

/**
 * Copies the status fields in order and converts the three sensor enums through the toSs mappings
 * below.
 */
private fun PbSensorV3.toDoorLockStatus() = SsDoorLockStatus(
    lastUpdated,
    pinPadOffline,
    pinPadLowBattery,
    lockDisabled,
    calibrationErrDelta,
    calibrationErrZero,
    lockLowBattery,
    lockState.toSs(),
    lockJamState.toSs(),
    pinPadState.toSs()
)

/**
 * An unknown lock state keeps a value (LockState.UNKNOWN), whereas the jam and pin pad mappings
 * below turn their unknown states into null.
 */
private fun PbSensorV3.LockState.toSs() = when (this) {
    PbSensorV3.LockState.UNKNOWN_LOCK_STATE -> LockState.UNKNOWN
    PbSensorV3.LockState.UNCALIBRATED -> LockState.UNCALIBRATED
    PbSensorV3.LockState.LOCKED -> LockState.LOCKED
    PbSensorV3.LockState.UNLOCKED -> LockState.UNLOCKED
    // UNRECOGNIZED is the value given to an enum number that the generated enum does not know.
    // Here it throws IllegalStateException, which escapes the mapping and reaches whoever is
    // converting the sensor list.
    PbSensorV3.LockState.UNRECOGNIZED -> throw IllegalStateException()
}

private fun PbSensorV3.LockJamState.toSs() = when (this) {
    // An unknown jam state becomes null, so the status carries no jam state at all.
    PbSensorV3.LockJamState.UNKNOWN_LOCK_JAM_STATE -> null
    PbSensorV3.LockJamState.NOT_JAMMED -> LockJamState.NOT_JAMMED
    PbSensorV3.LockJamState.JAMMED_LOCKING -> LockJamState.JAMMED_LOCKING
    PbSensorV3.LockJamState.JAMMED_UNLOCKING -> LockJamState.JAMMED_UNLOCKING
    PbSensorV3.LockJamState.UNRECOGNIZED -> throw IllegalStateException()
}

private fun PbSensorV3.PinPadState.toSs() = when (this) {
    // As with the jam state, an unknown pin pad state becomes null.
    PbSensorV3.PinPadState.UNKNOWN_PIN_PAD_STATE -> null
    PbSensorV3.PinPadState.ENABLED -> PinPadState.PIN_PAD_ENABLED
    PbSensorV3.PinPadState.DISABLED_30SECONDS -> PinPadState.PIN_PAD_DISABLED_30SECONDS
    PbSensorV3.PinPadState.DISABLED_5MINS -> PinPadState.PIN_PAD_DISABLED_5MINS
    PbSensorV3.PinPadState.DISABLED_30MINS -> PinPadState.PIN_PAD_DISABLED_30MINS
    PbSensorV3.PinPadState.UNRECOGNIZED -> throw IllegalStateException()
}

/**
 * The first flag is the negation of the sensor's online value, so an online sensor yields false
 * there.
 */
private fun PbSensorV3.toDoorLockFlags() = SsDoorLockFlags(
    !online,
    lowBattery
)

class LockRepositoryImpl(
    private val networkClient: NetworkClient,
    private val appHubRestService: SsAppHubRestService,
    private val restService: NormeTraRestService,
    internal val sidRepository: SidRepository,
    internal val userAccountRepository: UserAccountRepository,
    private val devicesRepository: DevicesRepository,
    externalScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : LockRepository {
    // Per-lock firmware cache, filled only by getDoorLockFirmware. Entries are overwritten by
    // newer non-null results and are never removed.
    private val lockSerialToFirmwareMap = hashMapOf<String, DoorLockFirmware>()

    /**
     * Starts as an empty list and follows the sensors from the start, so its value (and a first()
     * read, as the lock update and its link make) is the current list; a null result from
     * updateDoorLockList leaves the previous list in place.
     */
    private val doorLockList: StateFlow<List<SsDoorLockResponse>> =
        devicesRepository.ss3SensorsFlow
            .mapNotNull {
                updateDoorLockList(it)
            }
            .stateIn(externalScope, SharingStarted.Eagerly, listOf())

    // Every caller gets this same shared flow instance.
    override fun getDoorLockList(): StateFlow<List<SsDoorLockResponse>> = doorLockList

    // The locks among the location's sensors as lock responses; null while no user or sid is
    // known yet.
    private suspend fun updateDoorLockList(sensors: List<PbSensorV3>): List<SsDoorLockResponse>? {
        // A uid that is absent or not numeric, such as "abc", makes toLongOrNull return null. That
        // skips this emission and leaves the list unchanged.
        val uid = userAccountRepository.uidFlow.value?.toLongOrNull() ?: return null
        // Suspends until the sid flow emits its first value; an empty flow or a null sid also
        // skips the emission.
        val sid = sidRepository.sidFlow.firstOrNull() ?: return null
        // Only sensors whose type is LOCK are kept, so a location with no locks yields an empty
        // list and not null.
        return sensors.filter { it.type == PbSensorType.LOCK }.map { it.toDoorLockResponse(uid, sid) }
    }

    override fun downloadFirmware(url: String, dst: File): Flow<FileDownloadState> {
        return networkClient.downloadFile(url, dst)
    }

    override suspend fun getDoorLockFirmware(
        baseStationSerial: String,
        lockSerial: String,
        forceUpdate: Boolean
    ): DoorLockFirmware? {
        // With forceUpdate false, a cached entry is returned without any request; a cache miss
        // falls through to the server.
        if (!forceUpdate) {
            val firmwareInfo = lockSerialToFirmwareMap[lockSerial]
            if (firmwareInfo != null) return firmwareInfo
        }

        // The request runs on defaultDispatcher, and a null reply is returned without being
        // cached.
        return withContext(defaultDispatcher) {
            appHubRestService.getDoorLockFirmware(baseStationSerial, lockSerial)
                .also { firmwareInfo ->
                    if (firmwareInfo != null) lockSerialToFirmwareMap[lockSerial] = firmwareInfo
                }
        }
    }

    override suspend fun postDoorLockState(
        sid: String,
        serial: String,
        doorLockStateRequestBody: DoorLockStateRequestBody
    ) {
        // Moves the state post onto defaultDispatcher; the service result is discarded, so success
        // means only that no exception was thrown.
        withContext(defaultDispatcher) {
            restService.postDoorLockState(sid, serial, doorLockStateRequestBody)
        }
    }

    override suspend fun getLockList(sid: String): List<SsDoorLockResponse> {
        // forceUpdate = false leaves it to the devices repository whether a request is actually
        // made.
        devicesRepository.refreshSs3Sensors(forceUpdate = false)
        delay(100) // Short pause before reading the door lock list
        // first() on a StateFlow returns its current value without waiting, so the result is
        // whatever the list holds after the pause. If the refreshed sensors have not arrived yet,
        // that is the previous list.
        return doorLockList.first()
    }

    override suspend fun calibrateLock(baseStationSerial: String, lockSerial: String): LockCalibrationResponse {
        val response = appHubRestService.calibrateLock(baseStationSerial, lockSerial)
        val responseBody = response.body()
        // The branch order matters: a failed call or a missing body is reported as Unknown before
        // the status code is checked. A 202 with a body throws Timeout, a 202 without a body
        // throws Unknown, and any other successful code with a body returns that body.
        return when {
            !response.isSuccessful || responseBody == null -> {
                throw LockCalibrationException.Unknown(response.message())
            }

            response.code() == HttpURLConnection.HTTP_ACCEPTED -> {
                throw LockCalibrationException.Timeout(response.message())
            }

            else -> responseBody
        }
    }

    override suspend fun confirmLockCalibration(
        baseStationSerial: String,
        lockSerial: String,
        success: Boolean
    ) {
        // The service's result is not inspected here, so only a thrown exception signals failure.
        appHubRestService.confirmLockCalibration(baseStationSerial, lockSerial, success)
    }

    override suspend fun setPairingMode(
        lockSerial: String,
        sensorType: PbSensorType
    ) {
        // Waits for the sid flow's first value; an empty flow or a null sid ends the call before
        // any command is sent.
        val sid = sidRepository.sidFlow.firstOrNull()
            ?: throw IllegalStateException("No SID found")
        // Only two sensor types can be paired: ENTRY_SENSOR sends SCAN and PIN_PAD sends
        // PAIR_PINPAD. Any other type throws before anything reaches the network.
        val command = when (sensorType) {
            PbSensorType.ENTRY_SENSOR -> DoorLockCommand.SCAN
            PbSensorType.PIN_PAD -> DoorLockCommand.PAIR_PINPAD
            else -> throw IllegalStateException("Invalid sensor type for pairing mode")
        }
        postDoorLockCommand(sid, lockSerial, DoorLockCommandRequestBody(command))
    }

    override suspend fun unsyncDevice(
        lockSerial: String,
        sensorType: PbSensorType
    ) {
        val sid = sidRepository.sidFlow.firstOrNull()
            ?: throw IllegalStateException("No SID found")
        when (sensorType) {
            PbSensorType.PIN_PAD -> {
                // Finds the lock's own sensor entry. A groupId of 0 is skipped, so a lock in group
                // 0 is treated as having no group, and then no PIN pad is found below.
                val lockGroupId = devicesRepository.ss3SensorsFlow
                    .first()
                    .find {
                        it.serial == lockSerial && it.groupId != 0
                    }

                // Reads the sensor list a second time and takes the first PIN_PAD sharing the
                // lock's groupId, keeping its serial and name.
                val pinPad = devicesRepository
                    .ss3SensorsFlow
                    .first()
                    .find {
                        lockGroupId != null && it.groupId == lockGroupId.groupId && it.type == PbSensorType.PIN_PAD
                    }
                    ?.let { Pair(
                        first = it.serial,
                        second = it.name
                    )
                    }
                // error() throws IllegalStateException when the lock has no grouped PIN pad or
                // that pad has no serial.
                if (pinPad == null || pinPad.first == null) {
                    error("No PIN Pad found for lock $lockSerial")
                }
                removePINPad(sid, pinPad.first!!,pinPad.second)
            }
            PbSensorType.ENTRY_SENSOR -> {
                // An entry sensor is unsynced with an UNASSOCIATE command to the lock, not by a
                // sensors request.
                postDoorLockCommand(sid, lockSerial, DoorLockCommandRequestBody(DoorLockCommand.UNASSOCIATE))
            }
            else -> {
                // Every other sensor type throws IllegalStateException without sending anything.
                error("Invalid sensor type $sensorType, cannot remove device")
            }
        }
    }

    // Sends a sensors request holding a single PIN_PAD entry with the pad's serial and name; the
    // first body argument is left null.
    private suspend fun removePINPad(sid: String, pinPad: String, pinPadName:String) {
        restService.postSS3SensorsRequest(sid, SS3SensorsPostBody(null, listOf(SS3Sensor(SensorType.PIN_PAD,pinPad,pinPadName))))
    }

    /**
     * Bridges the Retrofit callback into a suspend call. A non-2xx response throws HttpException
     * and a network failure rethrows its cause (an IOException), as the callers declare.
     */
    private suspend fun postDoorLockCommand(
        sid: String,
        lockSerial: String,
        body: DoorLockCommandRequestBody
    ): Unit = suspendCoroutine { continuation ->
        restService.postDoorlockCommand(sid, lockSerial, body)
            .enqueue(object : Callback<Void> {
                // suspendCoroutine does not react to cancellation, so the caller stays suspended
                // until Retrofit invokes one of these callbacks.
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        continuation.resume(Unit)
                    } else {
                        continuation.resumeWithException(HttpException(response))
                    }
                }

                // Retrofit also reports unexpected errors from building the request or reading the
                // response here, so t is rethrown whatever its type.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    continuation.resumeWithException(t)
                }
            })
    }
}
