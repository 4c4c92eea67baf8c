/*
 * Hands every onboarding status entry, plus Unknown, to the shared enum string serializer.
 */
package com.normetra.bleak.bleservice.mockingbird.v5

import com.normetra.bleak.bleservice.mockingbird.EnumStringSerializer

class OnboardingStatusV5Serializer : EnumStringSerializer<OnboardingStatusV5>(
    OnboardingStatusV5.entries,
    OnboardingStatusV5.Unknown,
)
