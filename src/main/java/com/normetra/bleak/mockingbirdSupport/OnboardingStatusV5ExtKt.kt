package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.v5.OnboardingStatusV5

/**
 * V5 leaves the hardware voltage statuses out of this list, so they report false here even though
 * toOnboardingStatusError maps them.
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
 * Codes and messages match the V4 mapping so both versions yield the same OnboardingStatusError
 * for the same fault.
 */
fun OnboardingStatusV5.toOnboardingStatusError(): OnboardingStatusError {
    return when (this) {
        OnboardingStatusV5.ErrorNetworkInvalidPassword -> OnboardingStatusError(
            -2,
            "Invalid password",
        )
        OnboardingStatusV5.ErrorNetworkInvalidSsid -> OnboardingStatusError(-3, "Invalid SSID")
        OnboardingStatusV5.ErrorNetworkWifiTimeout -> OnboardingStatusError(-6, "WiFi timeout")
        OnboardingStatusV5.ErrorNetworkInternetTimeout -> OnboardingStatusError(
            -1,
            "Internet timeout",
        )
        OnboardingStatusV5.ErrorNetworkNtpTimeout -> OnboardingStatusError(-7, "NTP timeout")
        OnboardingStatusV5.ErrorBackendTimeout -> OnboardingStatusError(-4, "Backend timeout")
        OnboardingStatusV5.ErrorLogUpload -> OnboardingStatusError(-13, "Log transfer error")
        OnboardingStatusV5.ErrorInvalidMessage -> OnboardingStatusError(-5, "Invalid message")
        // Reached only by direct call, since isError() returns false for the voltage statuses.
        OnboardingStatusV5.ErrorHardwareVoltageLow -> OnboardingStatusError(-9, "Hardware voltage low")
        OnboardingStatusV5.ErrorHardwareVoltageHigh -> OnboardingStatusError(-10, "Hardware voltage high")
        OnboardingStatusV5.ErrorHardwareVoltageCritical -> OnboardingStatusError(-11, "Hardware voltage critical")
        OnboardingStatusV5.ErrorHardwareVoltageUnknown -> OnboardingStatusError(-12, "Hardware voltage unknown")
        else -> throw IllegalStateException()
    }
}
