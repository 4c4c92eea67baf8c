/*
 * Defines a closed set of UI outcomes for the troubleshooting flow, so a when expression over
 * UiEvent can be exhaustive. Only NameTheDevice and TryPairingAgain carry data, a sensor and a
 * sensor type; the others are singletons.
 */
package com.normetra.mobile.features.device_onboarding.troubleshooting.viewmodels

import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3

sealed class UiEvent {
    data object TroubleshootPairedDevice : UiEvent()
    data object RefreshError : UiEvent()
    data object OtaUpdate : UiEvent()
    data object ConnectWiFiRequired : UiEvent()
    data class NameTheDevice(val sensor: PbSensorV3) : UiEvent()
    data object ChooseDeviceToName : UiEvent()
    data class TryPairingAgain(val sensorType: PbSensorType) : UiEvent()
    data object NoDevicesFound : UiEvent()
}
