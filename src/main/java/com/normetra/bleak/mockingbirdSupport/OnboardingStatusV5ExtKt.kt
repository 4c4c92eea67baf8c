/*
 * Classifies version-5 onboarding statuses and converts error statuses into the same
 * OnboardingStatusError code and message pairs used for version 4. Unlike version 4, isError
 * counts only eight statuses as errors and leaves out the four hardware voltage ones, while
 * toOnboardingStatusError still maps all twelve. A caller that converts only after isError returns
 * true therefore never produces a voltage error from a version-5 status.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5

/**
 * Any status not listed here returns false, including the four hardware voltage statuses.
 */
fun OnboardingStatusV5.isError(): Boolean {
    return when (this) {
        OnboardingStatusV5.ErrorNetworkInvalidPassword,
        OnboardingStatusV5.ErrorNetworkInvalidSsid,
        OnboardingStatusV5.ErrorNetworkWifiTimeout,
        OnboardingStatusV5.ErrorNetworkInternetTimeout,
        OnboardingStatusV5.ErrorNetworkNtpTimeout,
        OnboardingStatusV5.ErrorBackendTimeout,
        OnboardingStatusV5.ErrorLogUpload,
        OnboardingStatusV5.ErrorInvalidMessage,
        -> true
        else -> false
    }
}

/**
 * Throws IllegalStateException for any status outside the twelve mapped here. Each mapping matches
 * the version-4 code and message; for example, ErrorBackendTimeout gives
 * ERROR_CODE_BACKEND_TIMEOUT with "Backend timeout".
 */
fun OnboardingStatusV5.toOnboardingStatusError(): OnboardingStatusError {
    return when (this) {
        OnboardingStatusV5.ErrorNetworkInvalidPassword -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_INVALID_PASSWORD,
            "Invalid password",
        )
        OnboardingStatusV5.ErrorNetworkInvalidSsid -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_INVALID_SSID, "Invalid SSID")
        OnboardingStatusV5.ErrorNetworkWifiTimeout -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_WIFI_TIMEOUT, "WiFi timeout")
        OnboardingStatusV5.ErrorNetworkInternetTimeout -> OnboardingStatusError(
            OnboardingStatusError.ERROR_CODE_INTERNET_TIMEOUT,
            "Internet timeout",
        )
        OnboardingStatusV5.ErrorNetworkNtpTimeout -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_NTP_TIMEOUT, "NTP timeout")
        OnboardingStatusV5.ErrorBackendTimeout -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_BACKEND_TIMEOUT, "Backend timeout")
        OnboardingStatusV5.ErrorLogUpload -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_LOG_UPLOAD, "Log transfer error")
        OnboardingStatusV5.ErrorInvalidMessage -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_INVALID_MESSAGE, "Invalid message")
        OnboardingStatusV5.ErrorHardwareVoltageLow -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_LOW, "Hardware voltage low")
        OnboardingStatusV5.ErrorHardwareVoltageHigh -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_HIGH, "Hardware voltage high")
        OnboardingStatusV5.ErrorHardwareVoltageCritical -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_CRITICAL, "Hardware voltage critical")
        OnboardingStatusV5.ErrorHardwareVoltageUnknown -> OnboardingStatusError(OnboardingStatusError.ERROR_CODE_HARDWARE_VOLTAGE_UNKNOWN, "Hardware voltage unknown")
        else -> throw IllegalStateException()
    }
}
