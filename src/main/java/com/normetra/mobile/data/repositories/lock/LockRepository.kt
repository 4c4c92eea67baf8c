/*
 * Declares the door lock operations: an observable lock list, a one-shot lock fetch, and commands
 * for lock state, firmware, pairing, unsyncing and calibration. Most methods are suspend calls
 * that either return or throw a declared exception. The exceptions differ by method: the pairing
 * and unsync calls declare Retrofit's HttpException in place of the backend and parse exceptions,
 * and only calibrateLock declares LockCalibrationException. Firmware is looked up first, and its
 * download is then exposed as a flow of FileDownloadState values instead of a suspend call.
 */
package com.normetra.mobile.data.repositories.lock

import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.apphubservice.responses.LockCalibrationResponse
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.LockCalibrationException
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.networkclient.FileDownloadState
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse

import java.io.File
import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

import retrofit2.HttpException

interface LockRepository {
    /**
     * Returned as a StateFlow and not a suspend call, so callers can read the current list at once
     * and collect later changes.
     */
    fun getDoorLockList(): StateFlow<List<SsDoorLockResponse>>
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getLockList(sid: String): List<SsDoorLockResponse>
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun postDoorLockState(sid: String, serial: String, doorLockStateRequestBody: DoorLockStateRequestBody)
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun getDoorLockFirmware(baseStationSerial: String, lockSerial: String, forceUpdate: Boolean = true): DoorLockFirmware?
    @Throws(IOException::class)
    fun downloadFirmware(url: String, dst: File): Flow<FileDownloadState>
    /**
     * HttpException is declared here because a non-2xx reply to the lock command is raised as
     * Retrofit's own exception and is not translated.
     */
    @Throws(IllegalStateException::class, IOException::class, HttpException::class)
    suspend fun setPairingMode(lockSerial: String, sensorType: PbSensorType)
    @Throws(IllegalStateException::class, IOException::class, HttpException::class)
    suspend fun unsyncDevice(lockSerial: String, sensorType: PbSensorType)
    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class,
        LockCalibrationException::class
    )
    /**
     * The only method declaring LockCalibrationException, which covers both a failed request and
     * an unfinished calibration.
     */
    suspend fun calibrateLock(baseStationSerial: String, lockSerial: String): LockCalibrationResponse
    /**
     * Reports the calibration outcome back to the server for one lock on one base station.
     */
    @Throws(IllegalStateException::class, IOException::class)
    suspend fun confirmLockCalibration(baseStationSerial: String, lockSerial: String, success: Boolean)
}
