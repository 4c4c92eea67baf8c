/*
 * Keeps the Wi-Fi name and password in the input repository in step with the SSID and password in
 * the connect repository. The init block copies any non-null stored values across once, and the
 * setters write to the input repository first, storing null as an empty string.
 */
package com.normetra.mobile.features.wifi_setup

import com.normetra.mobile.features.wifi_connect.WiFiConnectRepository
import com.normetra.mobile.features.wifi_input.WiFiInputRepository

class WifiSetupRepository(
    private val wiFiInputRepository: WiFiInputRepository,
    private val wifiConnectConfig: WiFiConnectRepository,
    val canScanForNetwork: Boolean
) {

    /**
     * Setting null stores an empty string, which this getter then reports as null; the connect
     * SSID only changes for a non-null name, so it can still receive a blank one.
     */
    internal var wifiName: String?
        get() = wiFiInputRepository.name.takeIf { it.isNullOrBlank().not() }
        set(name) {
            wiFiInputRepository.setName(name ?: "")
            name?.let { wifiConnectConfig.networkSsid = name }
        }

    internal var wifiPassword: String?
        get() = wiFiInputRepository.password.takeIf { it.isNullOrBlank().not() }
        set(password) {
            wiFiInputRepository.setPassword(password ?: "")
            wifiPassword?.let { wifiConnectConfig.networkPassword = it }
        }

    init {
        wiFiInputRepository.name?.let { wifiConnectConfig.networkSsid = it }
        wiFiInputRepository.password?.let { wifiConnectConfig.networkPassword = it }
    }
}
