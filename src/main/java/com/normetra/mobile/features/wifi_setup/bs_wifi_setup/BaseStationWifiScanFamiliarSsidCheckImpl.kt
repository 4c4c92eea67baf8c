/*
 * Returns the first Wi-Fi scan result whose SSID matches the Wi-Fi SSID in a known camera's
 * settings, or null if none matches.
 */
package com.normetra.mobile.features.wifi_setup.bs_wifi_setup

import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.network.data.PbCamera
import com.normetra.mobile.wifi_scan.data.WifiScanResult
import com.normetra.mobile.wifi_scan.ui.scan_screen.WifiScanFamiliarSsidCheck
import kotlinx.coroutines.flow.firstOrNull

class BaseStationWifiScanFamiliarSsidCheckImpl(
    private val devicesRepository: DevicesRepository,
) : WifiScanFamiliarSsidCheck {

    override suspend fun check(scanResult: List<WifiScanResult>): WifiScanResult? {
        // Only the first emission of camerasFlow is read, and null comes back if the flow ends
        // without one. Cameras are tried in list order, and the first camera whose SSID appears in
        // the scan wins.
        return devicesRepository.camerasFlow
            .firstOrNull()
            ?.map { it.settings }
            ?.map { it.wifiSsid }
            ?.firstNotNullOfOrNull {
                scanResult.firstOrNull { result -> result.ssid == it }
            }
    }

}
