/*
 * Checks whether a camera set up over Bluetooth now shows up in the account's camera list. It
 * polls the devices repository a fixed number of times with a pause after each miss, and reports
 * the outcome as a Boolean.
 */
package com.normetra.mobile.features.device_setup.camera_setup.ble_onboarding

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.getCameras
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectDataRepository
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay

private const val CAMERA_POLL_RETRIES = 3
private val CAMERA_POLL_INTERVAL = 30.toDuration(DurationUnit.SECONDS)

class CameraBleConnectDataRepositoryImpl(
    private val devicesRepository: DevicesRepository
) : CameraBleConnectDataRepository {

    override suspend fun pollCamera(deviceData: CameraBleId): Boolean {
        // Without a uuid there is nothing to match, so the poll reports false at once and makes no
        // request.
        val cameraId = deviceData.uuid ?: return false
        repeat(CAMERA_POLL_RETRIES) {
            if (refreshCamera(cameraId)) return true
            // The delay also follows the last miss, so with 3 tries and 30 s waits a camera that
            // is never found takes about 90 seconds to return false.
            delay(CAMERA_POLL_INTERVAL)
        }
        return false
    }

    // A failed fetch counts as not found, so an exception only uses up one try instead of ending
    // the poll.
    private suspend fun refreshCamera(cameraUuid: String): Boolean = runCatching {
        devicesRepository.getCameras().any { it.uuid == cameraUuid }
    }.getOrDefault(false)
}
