/*
 * Enumerates the onboarding states: success milestones for Wi-Fi, internet, backend and voltage,
 * then errors for those stages plus NTP, log upload and invalid messages; JSON mapping goes
 * through the custom serializer.
 */
package com.normetra.bleak.bleservice.mockingbird.v5

import kotlinx.serialization.Serializable

@Serializable(OnboardingStatusV5Serializer::class)
enum class OnboardingStatusV5 {
    Unknown,
    WifiConnected,
    InternetConnected,
    BackendConnected,
    HardwareVoltageLevelOk,
    ErrorNetworkInvalidPassword,
    ErrorNetworkInvalidSsid,
    ErrorNetworkWifiTimeout,
    ErrorNetworkInternetTimeout,
    ErrorNetworkNtpTimeout,
    ErrorBackendTimeout,
    ErrorHardwareVoltageLow,
    ErrorHardwareVoltageHigh,
    ErrorHardwareVoltageCritical,
    ErrorHardwareVoltageUnknown,
    ErrorLogUpload,
    ErrorInvalidMessage
}
