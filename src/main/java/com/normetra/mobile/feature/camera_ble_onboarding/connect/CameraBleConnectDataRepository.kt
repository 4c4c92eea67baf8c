/*
 * Declares a suspending poll of a camera by its BLE id that returns a Boolean and may throw
 * IllegalStateException.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.mobile.data.repositories.settings.CameraBleId

interface CameraBleConnectDataRepository {
    @Throws(IllegalStateException::class)
    suspend fun pollCamera(deviceData: CameraBleId): Boolean
}
