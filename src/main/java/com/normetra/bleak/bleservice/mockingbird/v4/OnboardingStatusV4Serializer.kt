/*
 * Serializes OnboardingStatusV4 through the shared enum string serializer, passing it every entry
 * plus Unknown.
 */
package com.normetra.bleak.bleservice.mockingbird.v4

import com.normetra.bleak.bleservice.mockingbird.EnumStringSerializer

internal class OnboardingStatusV4Serializer :
    EnumStringSerializer<OnboardingStatusV4>(
        OnboardingStatusV4.entries,
        OnboardingStatusV4.Unknown,
    )
