package com.normetra.mobile.datastore

import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.network.data.PbSensorV2
import com.normetra.mobile.network.data.PbSensorV3

import java.time.Instant

import kotlinx.coroutines.flow.Flow

/**
 * All operations are scoped by sid, so each site's devices are stored separately.
 */
interface DevicesDataSource {
    /**
     * Flow of devices for a specified sid.
     */
    fun devices(sid: String): Flow<PbDevices>

    // Cameras

    /**
     * Replaces the stored cameras.
     */
    suspend fun replaceCameras(sid: String, cameras: List<PbCamera>)

    /**
     * Updates an existing stored camera or inserts it if no existing camera matched.
     */
    suspend fun updateCamera(sid: String, camera: PbCamera)

    /**
     * Removes by uuid; the replace and update methods above use the camera objects themselves.
     */
    suspend fun removeCamera(sid: String, cameraUuid: String)

    // V2 Sensors

    /**
     * Replaces the stored v2 sensors.
     */
    suspend fun replaceSensorsV2(sid: String, sensors: List<PbSensorV2>, lastSynced: Instant?)

    /**
     * Removes a v2 sensor from the store by its [serial].
     */
    suspend fun removeSensorV2(sid: String, serial: String)

    // V3 Sensors

    /**
     * Replaces the stored v3 sensors.
     */
    suspend fun replaceSensorsV3(sid: String, sensors: List<PbSensorV3>, lastSynced: Instant?)

    /**
     * Updates an existing stored v3 sensor or inserts it if no existing sensor matched.
     */
    suspend fun updateSensorV3(sid: String, sensor: PbSensorV3)

    /**
     * Removes a v3 sensor from the store by its [serial].
     */
    suspend fun removeSensorV3(sid: String, serial: String)
}
