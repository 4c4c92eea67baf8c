/*
 * JSON envelope whose onboardingStatus field carries one status update.
 */
package com.normetra.bleak.bleservice.mockingbird.v3

import kotlinx.serialization.Serializable

@Serializable
data class OnboardingStatusMessageV3(
    val onboardingStatus: OnboardingStatusV3,
)
