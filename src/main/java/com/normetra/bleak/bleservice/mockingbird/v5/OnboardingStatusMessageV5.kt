/*
 * Models an onboarding message as either device data or a status value, with the subtype chosen
 * from JSON keys by the custom serializer.
 */
package com.normetra.bleak.bleservice.mockingbird.v5

import com.normetra.bleak.bleservice.mockingbird.DeviceData
import kotlinx.serialization.Serializable

@Serializable(OnboardingStatusMessageV5Serializer::class)
sealed class OnboardingStatusMessageV5 {
    @Serializable
    data class DeviceDataMessage(val deviceData: DeviceData) : OnboardingStatusMessageV5()

    @Serializable
    data class OnboardingStatusMessage(
        val onboardingStatus: OnboardingStatusV5
    ) : OnboardingStatusMessageV5()

}
