/*
 * Models a monitoring provider's provisioning state for kotlinx.serialization: an enabled flag,
 * optional start and end timestamps, and an optional status. Because the timestamps are
 * @Contextual, the serializers module in use must supply an OffsetDateTime serializer. Status is
 * written and read as a plain string through StatusSerializer, which matches on each entry's value
 * field rather than its enum name.
 */
package com.normetra.openapi.monitoring.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable
public data class MonitoringServiceProviderProvisioningState(
    val isEnabled: Boolean,
    val startTimestamp: @Contextual OffsetDateTime? = null,
    val endTimestamp: @Contextual OffsetDateTime? = null,
    val status: Status? = null,
) {
    @Serializable(with = StatusSerializer::class)
    public enum class Status(
        public val `value`: String,
    ) {
        Unknown("Unknown"),
        Unprovisioned("Unprovisioned"),
        Provisioning("Provisioning"),
        Provisioned("Provisioned"),
        Deprovisioning("Deprovisioning"),
        Deprovisioned("Deprovisioned"),
        /**
         * This is an ordinary entry too, so serializing it writes the string
         * "unknown_default_open_api".
         */
        unknown_default_open_api("unknown_default_open_api"),
        ;
    }

    public object StatusSerializer : KSerializer<Status> {
        /**
         * Reusing String's descriptor makes the status appear as a primitive string in the encoded
         * form.
         */
        public override val descriptor: SerialDescriptor =
                String.serializer().descriptor

        public override fun serialize(encoder: Encoder,
                `value`: Status) {
            // Writes the value field, so Provisioned encodes as "Provisioned".
            encoder.encodeSerializableValue(String.serializer(), value.value)
        }

        // Values not known to this client map to unknown_default_open_api.
        public override fun deserialize(decoder: Decoder): Status {
            val decoded = decoder.decodeSerializableValue(String.serializer())
            // Scans every entry, and the match is case-sensitive, so "provisioned" falls through
            // to the fallback.
            return Status.values().firstOrNull{ it.value == decoded } ?: Status.unknown_default_open_api
        }
    }
}
