/*
 * Wraps one onboarding status as the serializable message payload.
 */
package com.normetra.bleak.bleservice.mockingbird.v2

import kotlinx.serialization.Serializable

@Serializable
internal data class OnboardingStatusMessageV2(
    val onboardingStatus: OnboardingStatusV2,
)
