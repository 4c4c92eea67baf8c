/*
 * Lists the onboarding states: Unknown, three connection stages, then five error cases.
 */
package com.normetra.bleak.bleservice.mockingbird.v2

import kotlinx.serialization.Serializable

/**
 * Current onboarding status.
 */
@Serializable(with = OnboardingStatusV2Serializer::class)
enum class OnboardingStatusV2 {
    /**
     * Entries reach OnboardingStatusV2Serializer as a list in this declaration order.
     */
    Unknown,
    WifiConnected,
    InternetConnected,
    BackendConnected,
    ErrorInternetTimeout,
    ErrorPassword,
    ErrorAp,
    ErrorBackendTimeout,
    ErrorInvalidMessage
}
