/*
 * Converts LocalDateTime to and from a JSON string, so the schema describes the field as a
 * primitive string.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.serialization

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

import timber.log.Timber

/**
 * Use in @Serializable classes to decode and encode JSON date fields in ISO format ->
 * 2020-03-26T11:19:36.410000
 */
object KotlinxIsoLocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        // toString writes ISO-8601 but drops zero seconds, so 11:19:00 becomes 2020-03-26T11:19;
        // the parser below reads that back because ISO seconds are optional.
        encoder.encodeString(value.toString())
    }

    override fun deserialize(decoder: Decoder): LocalDateTime {
        val string = decoder.decodeString()
        try {
            return LocalDateTime.parse(
                string,
                DateTimeFormatter.ISO_DATE_TIME
            )
        } catch (exception: Exception) {
            Timber.e(exception)
            // Any parse failure is logged, then rethrown as SerializationException with the bad
            // text and cause, so decoding fails as a serialization error.
            throw SerializationException("Unable to parse LocalDateTime: $string", exception)
        }
    }
}
