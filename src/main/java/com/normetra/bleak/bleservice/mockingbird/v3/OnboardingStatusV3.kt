/*
 * Lists the onboarding progress steps and the Error-prefixed failure cases; kotlinx.serialization
 * encodes the enum through OnboardingStatusV3Serializer.
 */
package com.normetra.bleak.bleservice.mockingbird.v3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = OnboardingStatusV3Serializer::class)
enum class OnboardingStatusV3 {
    /**
     * Passed to the serializer as its default value.
     */
    Unknown,
    WifiConnected,
    InternetConnected,
    BackendConnected,
    ButtonPressed,
    ErrorInternetTimeout,
    ErrorPassword,
    ErrorAp,
    ErrorBackendTimeout,
    ErrorInvalidMessage,
    ErrorWifiTimeout,
    ErrorNtpTimeout,
    ErrorLogin;
}
