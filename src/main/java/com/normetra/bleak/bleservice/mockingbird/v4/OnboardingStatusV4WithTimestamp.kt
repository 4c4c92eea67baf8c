package com.normetra.bleak.bleservice.mockingbird.v4

import kotlinx.datetime.Instant

/**
 * Data class representing the onboarding status of a Mockingbird device with a timestamp.
 *
 * This class holds the current onboarding status and the instant it was recorded.
 *
 * @property status The current onboarding status.
 * @property instant The instant associated with the status.
 */
data class OnboardingStatusV4WithTimestamp(
    val status: OnboardingStatusV4,
    val instant: Instant,
)
