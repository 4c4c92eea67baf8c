/*
 * Declares analytics callbacks for the camera BLE connect flow. They cover the Bluetooth and Wi-Fi
 * connection attempts, firmware discovery, voltage errors, disconnects and the fallback to
 * polling.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.connect

import com.normetra.bleak.mockingbirdSupport.OnboardingError

interface CameraBleConnectAnalytics {
    fun onBleConnectAttempt(rssi: Int)

    fun onBleConnectSuccess()

    fun onBleConnectFail(reason: String?)

    fun onCameraSetupVoltageError(error: OnboardingError)

    fun onCameraFirmwareVersionDiscovered(firmwareVersion: String)

    fun onWiFiConnectAttempt()

    fun onWiFiConnectSuccess()

    fun onWiFiConnectFail(reason: String?)

    fun onBleDisconnect(
        reason: String?,
        isBeforeSetupCommand: Boolean
    )

    fun onBleDisconnectUXShown(reason: CameraBleDisconnectReason)

    fun onBlePollingFallback()

    /**
     * Each reason carries a fixed lowercase string value, kept apart from the constant name, which
     * is what gets reported.
     */
    enum class CameraBleDisconnectReason(val value: String) {
        ConnectionLost("connection_lost"),
        PollingFailed("polling_failed"),
        DeviceDataUnavailable("device_data_unavailable"),
    }
}
