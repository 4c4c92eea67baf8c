package com.normetra.bleak.bleservice.mockingbird.v4

import kotlinx.serialization.Serializable

/**
 * Data class representing a message containing the onboarding status from a Mockingbird device.
 *
 * @property onboardingStatus The current onboarding status of the device.
 */
@Serializable
internal data class OnboardingStatusMessageV4(
    val onboardingStatus: OnboardingStatusV4,
)
