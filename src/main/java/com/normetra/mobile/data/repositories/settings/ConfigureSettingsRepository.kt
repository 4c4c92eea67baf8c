/*
 * Contract for saving a camera's settings, with an optional chime-type change.
 */
package com.normetra.mobile.data.repositories.settings

interface ConfigureSettingsRepository {
    suspend fun updateCameraSettings(
        deviceId: CameraBleId,
        chimeType: ChimeType? = null
    )
}
