/*
 * Maps a Java Duration to a JSON number of seconds and back, going through Kotlin's Duration type
 * when decoding.
 */
package com.normetra.mobile.network.yodaservice.serialization

import java.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * JSON Serializer to convert numeric seconds to and from Java Durations.
 *
 * Usage in Json models: @Serializable(with = DurationInSecondsSerializer::class)
 */
object DurationInSecondsSerializer : KSerializer<Duration> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Duration", PrimitiveKind.DOUBLE)

    override fun serialize(
        encoder: Encoder,
        value: Duration,
    ) {
        // Only millisecond precision survives, since toMillis drops any nanoseconds below one
        // millisecond: 1500 ms becomes 1.5.
        encoder.encodeDouble(value.toMillis() / 1000.0)
    }

    /**
     * Fractional seconds are kept, so 2.25 decodes to a Duration of 2250 milliseconds.
     */
    override fun deserialize(decoder: Decoder): Duration =
        decoder.decodeDouble().toDuration(DurationUnit.SECONDS).toJavaDuration()
}
