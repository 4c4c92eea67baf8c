package com.normetra.mobile.features.wifi_input

/** The Wi-Fi network name and password that the input flow hands on once both are entered. */
data class WiFiResult(
    val name: String,
    val password: String,
)
