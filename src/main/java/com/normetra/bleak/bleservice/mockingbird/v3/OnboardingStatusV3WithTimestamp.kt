package com.normetra.bleak.bleservice.mockingbird.v3

import kotlinx.datetime.Instant

/**
 * An onboarding status together with its timestamp
 */
data class OnboardingStatusV3WithTimestamp(val status: OnboardingStatusV3, val instant: Instant)
