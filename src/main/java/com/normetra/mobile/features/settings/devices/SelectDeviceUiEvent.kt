/*
 * Carries the tapped sensor type, and the subclass tells whether it came from the device list or
 * the camera list.
 */
package com.normetra.mobile.features.settings.devices

import com.normetra.mobile.network.yodaservice.enums.SensorType

sealed class SelectDeviceUiEvent(val sensorType: SensorType) {
    class DeviceSelected(sensorType: SensorType) : SelectDeviceUiEvent(sensorType = sensorType)
    class CameraSelected(sensorType: SensorType) : SelectDeviceUiEvent(sensorType = sensorType)
}
