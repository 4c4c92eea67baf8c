package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.v4.OnboardingStatusV4

/**
 * Must list exactly the statuses that toOnboardingStatusError maps; any status returning true here
 * but missing there would throw.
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
 * Only call when isError() is true; any non-error status throws IllegalStateException. Codes are
 * negative and not in list order, e.g. internet timeout is -1, invalid password -2.
 */
fun OnboardingStatusV4.toOnboardingStatusError(): OnboardingStatusError {
    return when (this) {
        OnboardingStatusV4.ErrorNetworkInvalidPassword -> OnboardingStatusError(
            -2,
            "Invalid password",
        )
        // Codes -8 and -13 upward are not taken by network errors; -8 is unused by both V4 and V5.
        OnboardingStatusV4.ErrorNetworkInvalidSsid -> OnboardingStatusError(-3, "Invalid SSID")
        OnboardingStatusV4.ErrorNetworkWifiTimeout -> OnboardingStatusError(-6, "WiFi timeout")
        OnboardingStatusV4.ErrorNetworkInternetTimeout -> OnboardingStatusError(
            -1,
            "Internet timeout",
        )
        OnboardingStatusV4.ErrorNetworkNtpTimeout -> OnboardingStatusError(-7, "NTP timeout")
        OnboardingStatusV4.ErrorBackendTimeout -> OnboardingStatusError(-4, "Backend timeout")
        OnboardingStatusV4.ErrorHardwareVoltageLow -> OnboardingStatusError(
            -9,
            "Hardware voltage low",
        )
        OnboardingStatusV4.ErrorHardwareVoltageHigh -> OnboardingStatusError(
            -10,
            "Hardware voltage high",
        )
        OnboardingStatusV4.ErrorHardwareVoltageCritical -> OnboardingStatusError(
            -11,
            "Hardware voltage critical",
        )
        OnboardingStatusV4.ErrorHardwareVoltageUnknown -> OnboardingStatusError(
            -12,
            "Hardware voltage unknown",
        )
        // Log upload is -13, after the voltage range -9 to -12.
        OnboardingStatusV4.ErrorLogUpload -> OnboardingStatusError(-13, "Log transfer error")
        OnboardingStatusV4.ErrorInvalidMessage -> OnboardingStatusError(-5, "Invalid message")
        else -> throw IllegalStateException()
    }
}
