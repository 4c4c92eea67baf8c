/*
 * Contract for reading, staging, saving and deleting device settings. Reads are exposed as flows.
 * Edits are staged as pending changes keyed by serial. The suspend calls that reach the backend
 * declare the exceptions they may throw.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface DeviceSettingsRepository {
    fun getDeviceSettingsDataFlow(): StateFlow<DeviceSettingsData?>
    fun getDeviceSettings(serial: String): Flow<DeviceSettings?>
    /**
     * Maps each device serial to its staged, unsaved settings.
     */
    fun getPendingChangesFlow(): StateFlow<Map<String, DeviceSettings>>
    /**
     * Stages the given settings as a pending change rather than sending them.
     */
    fun modifyDeviceSettings(device: DeviceSettings)
    fun saveFavoriteLock(serial: String, isFavorite: Boolean)

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun refresh(forceUpdate: Boolean)

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun save()

    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun delete(device: DeviceSettings)

    fun clearModifiedDeviceSettings()
}
