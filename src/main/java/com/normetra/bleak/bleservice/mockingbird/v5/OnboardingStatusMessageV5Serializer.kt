/*
 * Decodes onboarding messages by checking the parsed JSON object's keys, so no type discriminator
 * field is needed.
 */
package com.normetra.bleak.bleservice.mockingbird.v5

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object OnboardingStatusMessageV5Serializer : JsonContentPolymorphicSerializer<OnboardingStatusMessageV5>(OnboardingStatusMessageV5::class) {
    // Picks the concrete message type by which key the JSON object carries
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<OnboardingStatusMessageV5> = when {
        "onboardingStatus" in element.jsonObject -> OnboardingStatusMessageV5.OnboardingStatusMessage.serializer()
        "deviceData" in element.jsonObject -> OnboardingStatusMessageV5.DeviceDataMessage.serializer()
        else -> throw IllegalArgumentException("Unsupported Base type.")
    }
}
