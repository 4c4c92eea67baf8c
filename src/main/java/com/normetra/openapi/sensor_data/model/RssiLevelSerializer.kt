/*
 * Maps RssiLevel to and from a bare JSON string holding each entry's value, reusing the String
 * descriptor.
 */
package com.normetra.openapi.sensor_data.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RssiLevelSerializer : KSerializer<RssiLevel> {

    override val descriptor: SerialDescriptor = String.serializer().descriptor

    override fun deserialize(decoder: Decoder): RssiLevel {
        val string = decoder.decodeSerializableValue(String.serializer())

        // The match is exact and case-sensitive, so any other text, such as "fair" or an unlisted
        // value, becomes unknown_default_open_api rather than throwing.
        return RssiLevel.entries.firstOrNull { it.value == string }
            ?: RssiLevel.unknown_default_open_api
    }

    override fun serialize(
        encoder: Encoder,
        value: RssiLevel,
    ) = encoder.encodeSerializableValue(String.serializer(), value.value)
}
