/*
 * Defines reading camera settings and staging edits that reach the backend only through save or
 * delete. Reads are exposed as flows. The suspending calls declare the network, parse and state
 * exceptions they may throw.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface CameraSettingsRepository {
    /**
     * Null until the first full set of settings has been computed.
     */
    val cameraSettingsDataFlow: StateFlow<CameraSettingsData?>

    /**
     * True while any edit is staged and not yet saved or cleared.
     */
    val hasPendingChanges: StateFlow<Boolean>

    fun modifyIndoorMonitoringStatus(vvEnabled: Boolean?, lgEnabled: Boolean?)

    fun modifyCameraSettings(settings: CameraSettings)

    fun getCameraData(serial: String): Flow<CameraData?>

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun delete(settings: CameraSettings)

    fun clearModifiedCameraSettings()

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun save()
}
