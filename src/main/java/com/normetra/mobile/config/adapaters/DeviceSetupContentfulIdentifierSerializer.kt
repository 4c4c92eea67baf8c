/*
 * Converts a map of DeviceSetupContentType values to and from a JSON array of just those values,
 * so the map keys never appear in the JSON. Reading rebuilds each key from the item's type. Both
 * directions work only with the JSON format.
 */
package com.normetra.mobile.config.adapaters

import com.normetra.mobile.config.model.DeviceSetupContentType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder

object DeviceSetupContentfulIdentifierSerializer :
    KSerializer<Map<String, DeviceSetupContentType>> {
    override val descriptor: SerialDescriptor
        get() = MapSerializer(
            String.serializer(),
            DeviceSetupContentType.serializer()
        ).descriptor

    /**
     * The map keys are dropped here; a key survives a round trip only when it equals its value's
     * type.
     */
    override fun serialize(encoder: Encoder, value: Map<String, DeviceSetupContentType>) {
        (encoder as JsonEncoder).encodeJsonElement(
            encoder.json.encodeToJsonElement(
                ListSerializer(DeviceSetupContentType.serializer()),
                value.values.toList()
            )
        )
    }

    override fun deserialize(decoder: Decoder): Map<String, DeviceSetupContentType> {
        decoder as JsonDecoder
        // associateBy keeps the last item when two items share a type, so duplicates collapse into
        // one entry.
        return decoder.json.decodeFromJsonElement(
            ListSerializer(DeviceSetupContentType.serializer()),
            decoder.decodeJsonElement()
        ).associateBy { it.type }
    }
}
