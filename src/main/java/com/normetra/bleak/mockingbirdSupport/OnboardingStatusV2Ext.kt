/*
 * Extensions that classify V2 onboarding statuses as errors and turn the error ones into
 * OnboardingStatusError with a code and message. isError is true for exactly the five statuses
 * that toOnboardingStatusError maps. Checking it first therefore keeps the conversion from
 * throwing.
 */
package com.normetra.bleak.mockingbirdSupport

import com.normetra.bleak.bleservice.mockingbird.v2.OnboardingStatusV2

fun OnboardingStatusV2.isError() = when (this) {
    OnboardingStatusV2.ErrorAp -> true
    OnboardingStatusV2.ErrorInternetTimeout -> true
    OnboardingStatusV2.ErrorInvalidMessage -> true
    OnboardingStatusV2.ErrorPassword -> true
    OnboardingStatusV2.ErrorBackendTimeout -> true
    else -> false
}

/**
 * Any non-error status reaches the else branch and throws IllegalStateException with no message.
 * For example, ErrorAp gives code -3 (ERROR_CODE_INVALID_SSID) with the message "Access Point
 * error".
 */
fun OnboardingStatusV2.toOnboardingStatusError() = when (this) {
    OnboardingStatusV2.ErrorAp -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INVALID_SSID,
        "Access Point error"
    )
    OnboardingStatusV2.ErrorInternetTimeout -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INTERNET_TIMEOUT,
        "Internet timeout"
    )
    OnboardingStatusV2.ErrorInvalidMessage -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INVALID_MESSAGE,
        "Invalid message"
    )
    OnboardingStatusV2.ErrorPassword -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_INVALID_PASSWORD,
        "Password error"
    )
    OnboardingStatusV2.ErrorBackendTimeout -> OnboardingStatusError(
        OnboardingStatusError.ERROR_CODE_BACKEND_TIMEOUT,
        "Backend timeout"
    )
    else -> throw IllegalStateException()
}
