package com.normetra.openapi.monitoring.model

import java.time.OffsetDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * @param isEnabled True if Professional Monitoring is enabled.
 * @param startTimestamp Timestamp of when Professional Monitoring was activated.
 * @param endTimestamp Timestamp of when Professional Monitoring was deactivated.
 * @param status Status of the Professional Monitoring; unrecognised values map to unknown_default_open_api.
 */
@Serializable
data class MonitoringServiceProviderProfessionalMonitoringState (
    val isEnabled: Boolean,

    @Contextual val startTimestamp: OffsetDateTime? = null,

    @Contextual val endTimestamp: OffsetDateTime? = null,

    val status: Status? = null

) {

    @Serializable(with = StatusSerializer::class)
    enum class Status(val value: kotlin.String) {
        Unknown("Unknown"),
        Inactive("Inactive"),
        Activating("Activating"),
        Activated("Activated"),
        Deactivating("Deactivating"),
        Deactivated("Deactivated"),
        /**
         * Fallback for unrecognised server values; it is distinct from Unknown, which is a real
         * status the server may send.
         */
        unknown_default_open_api("unknown_default_open_api");
    }

    object StatusSerializer : KSerializer<Status> {
        /**
         * Reuses the plain string descriptor, so the enum travels as a bare JSON string, not a
         * structured enum.
         */
        override val descriptor: SerialDescriptor = String.serializer().descriptor

        /**
         * Matching is exact and case-sensitive on the wire string, so "activated" falls back to
         * unknown_default_open_api; any unrecognised value decodes without throwing.
         */
        override fun deserialize(decoder: Decoder): Status =
            decoder.decodeSerializableValue(String.serializer()).let { responseString -> Status.values().find { it.value == responseString} ?: Status.unknown_default_open_api }

        override fun serialize(
            encoder: Encoder,
            value: Status,
        ) {
            // Writes the value property rather than the constant name; the fallback constant
            // serializes as "unknown_default_open_api".
            encoder.encodeSerializableValue(String.serializer(), value.value)
        }
    }
}
