/*
 * Four possible Wi-Fi states: connected, disconnected, unknown, or still loading.
 */
package com.normetra.mobile.features.settings.general.ss3

enum class WifiStatus {
    CONNECTED,
    DISCONNECTED,
    UNKNOWN,
    LOADING,
}
