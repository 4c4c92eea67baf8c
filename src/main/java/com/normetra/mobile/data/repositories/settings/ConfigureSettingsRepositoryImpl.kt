/*
 * Refreshes cameras, finds the target camera, applies an optional chime change and writes the
 * settings back through DevicesRepository. The exact uuid is used when present; otherwise the
 * lookup is a case-insensitive match of the uuid's suffix against the serial.
 */
package com.normetra.mobile.data.repositories.settings

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.network.data.copy
import kotlinx.coroutines.flow.first

class ConfigureSettingsRepositoryImpl(
    private val devicesRepository: DevicesRepository
) : ConfigureSettingsRepository {
    override suspend fun updateCameraSettings(deviceId: CameraBleId, chimeType: ChimeType?) {
        devicesRepository.refreshCameras()
        val device = when (deviceId.uuid) {
            null -> {
                // An empty serial would suffix-match every uuid, so it is rejected.
                if (deviceId.serial.isBlank()) error("Camera Ble id is empty")
                // For example, serial "ab12" matches a uuid ending in "AB12". The call throws if
                // no camera matches.
                devicesRepository.camerasFlow.first().first { it.uuid.endsWith(deviceId.serial, true) }
            }

            else -> devicesRepository.camerasFlow.first().first { device -> device.uuid == deviceId.uuid }
        }
        var newSettings = device.settings
        // With a null chimeType, the current settings are written back unchanged.
        chimeType?.let {
            newSettings = newSettings.copy {
                this.doorbellChimeType = it.toPb()
            }
        }
        devicesRepository.updateCamera(device.uuid, newSettings)
    }
}
