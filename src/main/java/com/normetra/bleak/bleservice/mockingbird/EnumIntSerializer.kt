/*
 * Encodes each enum constant as a plain int, its position in the entries given at construction,
 * and decodes such ints back through the same list. The order of the enum's constants is therefore
 * the wire format, and reordering them changes what stored numbers mean.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlin.enums.EnumEntries
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes an enum constant as its position in [entries]; a number outside the entries fails.
 */
internal open class EnumIntSerializer<T : Enum<T>>(
    private val entries: EnumEntries<T>,
) : KSerializer<T> {
    /**
     * The serial name is read from the first entry, so an enum with no constants fails when the
     * serializer is built.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        entries[0].javaClass.toString(),
        PrimitiveKind.INT
    )

    override fun serialize(encoder: Encoder, value: T) {
        val index = entries.indexOf(value)
        if (index == -1) throw error(value)
        encoder.encodeInt(index)
    }

    override fun deserialize(decoder: Decoder): T {
        val index = decoder.decodeInt()
        // getOrNull turns a negative or too large number into the SerializationException, e.g. 3
        // for a three-constant enum.
        return entries.getOrNull(index) ?: throw error(index)
    }

    private fun error(value: Any) = SerializationException("$value is not a valid enum ${descriptor.serialName}, must be one of $entries")
}
