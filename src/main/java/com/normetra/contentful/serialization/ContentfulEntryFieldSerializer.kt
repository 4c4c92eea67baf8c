/*
 * Decodes an entry field of unknown shape by reading the raw JSON element and walking it
 * recursively. Null, strings, booleans, numbers, arrays and objects come out as null, String,
 * Boolean, Long or Double, List and Map. Each object is first tried as a ContentfulLink, then as a
 * ContentfulLinkMapEntry. Only JSON decoding is supported, and encoding always fails.
 */
package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulLink
import com.normetra.contentful.ContentfulLinkMapEntry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

object ContentfulEntryFieldSerializer : KSerializer<Any?> {
    /**
     * Borrows AnyValueSurrogate's descriptor because Any? has no generated serializer of its own.
     */
    override val descriptor: SerialDescriptor = AnyValueSurrogate.serializer().descriptor

    override fun serialize(
        encoder: Encoder,
        value: Any?,
    ) {
        error("ContentfulEntry serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): Any? {
        // The JsonDecoder is needed both to read a raw element and to reach its Json instance for
        // the nested link decodes.
        check(decoder is JsonDecoder) { "ContentfulEntry deserialization is only supported from JSON" }
        val element = decoder.decodeJsonElement()

        return parse(decoder = decoder, element = element)
    }

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private fun parse(decoder: JsonDecoder, element: JsonElement): Any? {
        when (element) {
            is JsonNull -> return null
            is JsonPrimitive -> {
                // Quoted values stay strings even when they look like numbers, so "42" stays the
                // String "42".
                if (element.isString) return element.content

                element.booleanOrNull?.let { return it }
                // Integral numbers come back as Long and others as Double: 3 gives 3L, while 3.5
                // and 3.0 give Double.
                element.longOrNull?.let { return it }
                element.doubleOrNull?.let { return it }

                throw SerializationException("Invalid Json element $element")
            }

            is JsonArray -> {
                return element.map { parse(decoder, it) }
            }

            is JsonObject -> {
                // An object is a link, else a link map entry, else a plain map of parsed values
                return runCatching<Any> {
                    decoder.json.decodeFromJsonElement<ContentfulLink>(element)
                }.recoverCatching {
                    decoder.json.decodeFromJsonElement<ContentfulLinkMapEntry>(element)
                }.getOrElse {
                    element.mapValues { parse(decoder, it.value) }
                }
            }
        }
    }
}
