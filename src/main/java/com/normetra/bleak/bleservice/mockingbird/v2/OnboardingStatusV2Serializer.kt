/*
 * Serializes OnboardingStatusV2 through EnumIntSerializer, given every entry in declaration order.
 */
package com.normetra.bleak.bleservice.mockingbird.v2

import com.normetra.bleak.bleservice.mockingbird.EnumIntSerializer

internal class OnboardingStatusV2Serializer: EnumIntSerializer<OnboardingStatusV2>(
    OnboardingStatusV2.entries
)
