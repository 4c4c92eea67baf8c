/*
 * Pairs an onboarding status with a kotlinx.datetime Instant.
 */
package com.normetra.bleak.bleservice.mockingbird.v2

import kotlinx.datetime.Instant

data class OnboardingStatusV2WithTimestamp(
    val status: OnboardingStatusV2,
    val instant: Instant,
)
