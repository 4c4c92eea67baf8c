/*
 * Lists the kinds of Wi-Fi setup flow as a sealed hierarchy. The two camera cases carry the sensor
 * type of the camera being set up.
 */
package com.normetra.mobile.di

import com.normetra.mobile.network.data.PbSensorType

sealed class WiFiSetupUsageType {
    object Debug : WiFiSetupUsageType()
    object BaseStationNetworkWifiSetup : WiFiSetupUsageType()
    data class CameraNetworkWifiSetup(
        val sensorType: PbSensorType,
    ) : WiFiSetupUsageType()

    data class CameraOnBoardWifiSetup(
        val sensorType: PbSensorType,
    ) : WiFiSetupUsageType()
}
