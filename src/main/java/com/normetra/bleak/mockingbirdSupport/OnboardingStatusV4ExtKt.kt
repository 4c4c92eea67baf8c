/*
 * Classifies version-4 onboarding statuses and turns the error ones into OnboardingStatusError
 * values, each with a numeric code constant and a readable message. isError and
 * toOnboardingStatusError list the same twelve statuses, so isError works as the guard. A caller
 * checks it first and converts only when it returns true, because the conversion throws for every
 * other status. A new error status has to be added to both functions together.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.v4.OnboardingStatusV4

/**
 * Returns true for the twelve network, backend, hardware voltage, log upload and invalid message
 * statuses. Every other status, including any added later, falls to the else branch and counts as
 * not an error.
 */
fun OnboardingStatusV4.isError(): Boolean {
    return when (this) {
        OnboardingStatusV4.ErrorNetworkInvalidPassword,
        OnboardingStatusV4.ErrorNetworkInvalidSsid,
        OnboardingStatusV4.ErrorNetworkWifiTimeout,
        OnboardingStatusV4.ErrorNetworkInternetTimeout,
        OnboardingStatusV4.ErrorNetworkNtpTimeout,
        OnboardingStatusV4.ErrorBackendTimeout,
        OnboardingStatusV4.ErrorHardwareVoltageLow,
        OnboardingStatusV4.ErrorHardwareVoltageHigh,
        OnboardingStatusV4.ErrorHardwareVoltageCritical,
        OnboardingStatusV4.ErrorHardwareVoltageUnknown,
        OnboardingStatusV4.ErrorLogUpload,
        OnboardingStatusV4.ErrorInvalidMessage,
        -> true
        else -> false
    }
}

/**
 * Precondition: isError() must be true, because the else branch throws IllegalStateException with
 * no message. For example, ErrorNetworkWifiTimeout yields ERROR_CODE_WIFI_TIMEOUT with "WiFi
 * timeout".
 */
fun OnboardingStatusV4.toOnboardingStatusError(): OnboardingStatusError {
    return when (this) {
        OnboardingStatusV4.ErrorNetworkInvalidPassword -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_INVALID_PASSWORD,
            "Invalid password",
        )
        OnboardingStatusV4.ErrorNetworkInvalidSsid -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_INVALID_SSID, "Invalid SSID")
        OnboardingStatusV4.ErrorNetworkWifiTimeout -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_WIFI_TIMEOUT, "WiFi timeout")
        OnboardingStatusV4.ErrorNetworkInternetTimeout -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_INTERNET_TIMEOUT,
            "Internet timeout",
        )
        OnboardingStatusV4.ErrorNetworkNtpTimeout -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_NTP_TIMEOUT, "NTP timeout")
        OnboardingStatusV4.ErrorBackendTimeout -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_BACKEND_TIMEOUT, "Backend timeout")
        OnboardingStatusV4.ErrorHardwareVoltageLow -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_LOW,
            "Hardware voltage low",
        )
        OnboardingStatusV4.ErrorHardwareVoltageHigh -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_HIGH,
            "Hardware voltage high",
        )
        OnboardingStatusV4.ErrorHardwareVoltageCritical -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_CRITICAL,
            "Hardware voltage critical",
        )
        OnboardingStatusV4.ErrorHardwareVoltageUnknown -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_UNKNOWN,
            "Hardware voltage unknown",
        )
        OnboardingStatusV4.ErrorLogUpload -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_LOG_UPLOAD, "Log transfer error")
        OnboardingStatusV4.ErrorInvalidMessage -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_INVALID_MESSAGE, "Invalid message")
        else -> throw IllegalStateException()
    }
}
