/*
 * Applies the same classification and conversion to V3 statuses, which add Wi-Fi timeout, NTP
 * timeout and login failures to the V2 set. The eight statuses for which isError is true are
 * exactly the ones toOnboardingStatusError maps.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.v3.OnboardingStatusV3

/**
 * Statuses not listed, success ones included, fall to else and count as non-errors. A new error
 * status must therefore be added here and in the mapping below together.
 */
fun OnboardingStatusV3.isError() = when (this) {
    OnboardingStatusV3.ErrorAp -> true
    OnboardingStatusV3.ErrorInternetTimeout -> true
    OnboardingStatusV3.ErrorInvalidMessage -> true
    OnboardingStatusV3.ErrorPassword -> true
    OnboardingStatusV3.ErrorBackendTimeout -> true
    OnboardingStatusV3.ErrorWifiTimeout -> true
    OnboardingStatusV3.ErrorNtpTimeout -> true
    OnboardingStatusV3.ErrorLogin -> true
    else -> false
}

/**
 * Precondition: call only when isError is true, otherwise the else branch throws
 * IllegalStateException. ErrorAp maps to ERROR_CODE_INVALID_SSID rather than a code of its own.
 * ErrorNtpTimeout gives code -7 with the message "NTP timeout".
 */
fun OnboardingStatusV3.toOnboardingStatusError() = when (this) {
    OnboardingStatusV3.ErrorAp -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INVALID_SSID,
        "Access Point error"
    )
    OnboardingStatusV3.ErrorInternetTimeout -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INTERNET_TIMEOUT,
        "Internet timeout"
    )
    OnboardingStatusV3.ErrorInvalidMessage -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INVALID_MESSAGE,
        "Invalid message"
    )
    OnboardingStatusV3.ErrorPassword -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INVALID_PASSWORD,
        "Password error"
    )
    OnboardingStatusV3.ErrorBackendTimeout -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_BACKEND_TIMEOUT,
        "Backend timeout"
    )
    // The three V3-only errors take codes -6, -7 and -8, which the V2 mapping never produces.
    OnboardingStatusV3.ErrorWifiTimeout -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_WIFI_TIMEOUT,
        "WiFi timeout"
    )
    OnboardingStatusV3.ErrorNtpTimeout -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_NTP_TIMEOUT,
        "NTP timeout"
    )
    OnboardingStatusV3.ErrorLogin -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_LOGIN,
        "Login error"
    )
    else -> throw IllegalStateException()
}
