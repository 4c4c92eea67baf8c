/*
 * Turns BLE connect, disconnect and Wi-Fi setup callbacks into analytics events sent through the
 * repository, each tagged with the type string given at construction. Wi-Fi events also carry the
 * fixed WIFI_SETUP_TYPE value, and the disconnect, dialog and voltage events turn their inputs
 * into string parameters first. The class keeps no state besides its two constructor fields, so
 * the callbacks can arrive in any order.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.mockingbird.analytics

import com.normetra.bleak.mockingbirdSupport.OnboardingError
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.feature.camera_ble_onboarding.connect.CameraBleConnectAnalytics

class CameraBleConnectAnalyticsImpl(
    private val analyticsRepository: AnalyticsRepository,
    private val type: String,
) : CameraBleConnectAnalytics {

    /**
     * The signal strength is sent as the raw integer it arrives as, with no rounding or bucketing.
     */
    override fun onBleConnectAttempt(rssi: Int) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_BLE_Connect_Attempt,
            "type" to type,
            "rssi" to rssi,
        )
    }

    override fun onBleConnectSuccess() {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_BLE_Connect_Success,
            "type" to type,
        )
    }

    override fun onBleDisconnect(reason: String?, isBeforeSetupCommand: Boolean) {
        // The boolean becomes one of two fixed step labels, so the event tells whether the link
        // dropped before or after the setup command.
        val onboardingStep = if (isBeforeSetupCommand) {
            "before_setup_command"
        } else {
            "after_setup_command"
        }

        // A null reason is replaced with "Unknown" here, unlike onBleConnectFail and
        // onWiFiConnectFail, which pass a null reason on unchanged.
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_BLE_Disconnect,
            "type" to type,
            "step" to onboardingStep,
            "reason" to (reason ?: "Unknown"),
        )
    }

    override fun onBleConnectFail(error: String?) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_BLE_Connect_Fail,
            "type" to type,
            "reason" to error,
        )
    }

    override fun onBlePollingFallback() {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_BLE_Polling_Fallback,
            "type" to type,
        )
    }

    /**
     * Only the reason's value string is sent, not the reason object itself.
     */
    override fun onBleDisconnectUXShown(reason: CameraBleConnectAnalytics.CameraBleDisconnectReason) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_BLE_Disconnect_Dialog,
            "type" to type,
            "reason" to reason.value,
        )
    }

    override fun onCameraFirmwareVersionDiscovered(firmwareVersion: String) {
        analyticsRepository.send(
            AnalyticsEvent.Camera_Setup_Firmware_Version,
            "type" to type,
            "FW_Version" to firmwareVersion,
        )
    }

    override fun onWiFiConnectAttempt() {
        analyticsRepository.send(
            AnalyticsEvent.WiFi_Setup_Connection_Attempt,
            "type" to type,
            "wifi_setup_type" to WIFI_SETUP_TYPE,
        )
    }

    override fun onWiFiConnectSuccess() {
        analyticsRepository.send(
            AnalyticsEvent.Wifi_Setup_Success,
            "type" to type,
            "wifi_setup_type" to WIFI_SETUP_TYPE,
        )
    }

    override fun onWiFiConnectFail(reason: String?) {
        analyticsRepository.send(
            AnalyticsEvent.Wifi_Setup_Error,
            "type" to type,
            "wifi_setup_type" to WIFI_SETUP_TYPE,
            "reason" to reason,
        )
    }

    /**
     * Any error that is not OnboardingFailed sends nothing; for example, an OnboardingFailed whose
     * errorCode is -10 sends the reason "error-hardware-voltage-high".
     */
    override fun onCameraSetupVoltageError(error: OnboardingError) {
        if (error is OnboardingError.OnboardingFailed) {
            // Only the voltage error codes are reported; any other code is ignored.
            val reason = when (error.onboardingStatusError.errorCode) {
                -9 -> {
                    "error-hardware-voltage-low"
                }
                -10 -> {
                    "error-hardware-voltage-high"
                }
                -11 -> {
                    "error-hardware-voltage-critical"
                }
                -12 -> {
                    "error-hardware-voltage-unknown"
                }
                else -> {
                    // This return leaves the whole method, so the send below is skipped for any
                    // code outside -9 to -12.
                    return
                }
            }

            analyticsRepository.send(
                AnalyticsEvent.Camera_Setup_Voltage_Error,
                "type" to type,
                "reason" to reason,
            )
        }
    }
}
