/*
 * Binds OnboardingStatusV3 to EnumStringSerializer with every enum entry, giving Unknown as the
 * default value.
 */
package com.normetra.bleak.bleservice.mockingbird.v3

import com.normetra.bleak.bleservice.mockingbird.EnumStringSerializer

class OnboardingStatusV3Serializer : EnumStringSerializer<OnboardingStatusV3>(
    OnboardingStatusV3.entries,
    defaultValue = OnboardingStatusV3.Unknown
)
