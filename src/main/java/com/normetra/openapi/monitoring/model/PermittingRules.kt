/*
 * Models permitting rules as a serializable data class whose fields all default to null, so absent
 * keys decode as null. Requirement values travel as plain strings through RequirementSerializer,
 * which maps any unmatched string to unknown_default_open_api instead of failing.
 */
package com.normetra.openapi.monitoring.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
data class PermittingRules(
    val requirement: Requirement? = null,
    val ordinanceUrl: String? = null,
    val registration: Registration? = null,
    val renewal: Renewal? = null,
) {
    @Serializable(with = RequirementSerializer::class)
    enum class Requirement(val value: String) {
        Required("Required"),
        Recommended("Recommended"),
        RequiredAfterFalseAlarmLimit("RequiredAfterFalseAlarmLimit"),
        NotRequired("NotRequired"),
        Unknown("Unknown"),
        unknown_default_open_api("unknown_default_open_api"),
    }

    object RequirementSerializer : KSerializer<Requirement> {
        override val descriptor: SerialDescriptor = String.serializer().descriptor
        override fun deserialize(decoder: Decoder): Requirement {
            val value = decoder.decodeSerializableValue(String.serializer())
            // Matching is exact and case-sensitive, so "required" matches no entry and decodes to
            // unknown_default_open_api.
            return Requirement.entries.firstOrNull { it.value == value }
                ?: Requirement.unknown_default_open_api
        }

        override fun serialize(encoder: Encoder, value: Requirement) {
            // Writes the entry's value string, so an unmatched input read earlier is written back
            // as "unknown_default_open_api", not its original text.
            encoder.encodeSerializableValue(String.serializer(), value.value)
        }
    }
}
