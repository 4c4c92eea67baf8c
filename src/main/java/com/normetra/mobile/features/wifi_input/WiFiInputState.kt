/*
 * Immutable snapshot of the Wi-Fi name and password, either of which may be null.
 */
package com.normetra.mobile.features.wifi_input

data class WiFiInputState(
    val name: String? = null,
    val password: String? = null,
)
