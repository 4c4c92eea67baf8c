package com.normetra.mobile.data.models.local

/**
 * The Wi-Fi network that a base station is set to join: its name and password, empty when the
 * base station reports none.
 */
data class BaseStationWiFiSettings(
    val ssid: String,
    val password: String,
)
