/*
 * A kotlinx serializer that writes an OffsetDateTime as one ISO string with its offset and reads
 * such a string back. Parsing throws DateTimeParseException when the offset is missing, as in
 * 2020-03-26T11:19:36.
 */
package org.openapitools.client.infrastructure

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The generated models' @Contextual OffsetDateTime fields, in ISO form with their offset ->
 * 2020-03-26T11:19:36.41Z
 */
object OffsetDateTimeAdapter : KSerializer<OffsetDateTime> {
    /**
     * A primitive string descriptor makes the value appear in JSON as a plain string.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OffsetDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: OffsetDateTime) {
        // The value keeps its own offset and is not converted to UTC. For example, 11:19+02:00 is
        // written as 11:19+02:00.
        encoder.encodeString(value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
    }

    override fun deserialize(decoder: Decoder): OffsetDateTime {
        return OffsetDateTime.parse(decoder.decodeString(), DateTimeFormatter.ISO_OFFSET_DATE_TIME)
    }
}
