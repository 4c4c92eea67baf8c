/*
 * Pairs an onboarding message with a kotlinx-datetime Instant timestamp.
 */
package com.normetra.bleak.bleservice.mockingbird.v5

import kotlinx.datetime.Instant

data class OnboardingStatusMessageV5WithTimestamp(
    val message: OnboardingStatusMessageV5,
    val instant: Instant
)
