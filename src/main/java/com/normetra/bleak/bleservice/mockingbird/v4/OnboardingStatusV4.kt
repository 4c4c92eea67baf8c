package com.normetra.bleak.bleservice.mockingbird.v4

import kotlinx.serialization.Serializable

/**
 * Enum class representing the onboarding status of a Mockingbird device.
 *
 * This class is annotated with @Serializable and uses a custom serializer that maps unknown values to [Unknown].
 */
@Serializable(with = OnboardingStatusV4Serializer::class)
enum class OnboardingStatusV4 {
    /**
     * Serializer fallback for unrecognized values; removing or renaming it breaks decoding of
     * unexpected statuses instead of yielding Unknown.
     */
    Unknown,
    WifiConnected,
    InternetConnected,
    BackendConnected,

    HardwareVoltageLevelOk,

    /**
     * Error statuses decode like any other entry; only values matching no entry become Unknown.
     */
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

    ErrorInvalidMessage,
}
