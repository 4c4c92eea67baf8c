/*
 * Decodes a Contentful entry only from JSON, reading the whole element as a tree and picking out
 * sys.id, the content type's link id and the fields. The content type goes through
 * ContentfulLinkSerializer and each field value through ContentfulEntryFieldSerializer, both
 * decoded with the decoder's own Json instance so its configuration carries over. Encoding is
 * refused with an error.
 */
package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulEntry
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * An entry from {"sys": {"id": ..., "contentType": link}, "fields": {...}}: the id, the id of the
 * content type link, and every field decoded by ContentfulEntryFieldSerializer.
 */
object ContentfulEntrySerializer : KSerializer<ContentfulEntry> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.normetra.contentful.ContentfulEntry") {
        element("sys", JsonElement.serializer().descriptor)
        element("fields", JsonElement.serializer().descriptor, isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: ContentfulEntry) {
        error("ContentfulEntry serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): ContentfulEntry {
        // decodeJsonElement and decoder.json exist only on JsonDecoder, so any other format stops
        // here with IllegalStateException.
        check(decoder is JsonDecoder) { "ContentfulEntry deserialization is only supported from JSON" }
        val element = decoder.decodeJsonElement().jsonObject
        val sys = element["sys"]?.jsonObject ?: throw SerializationException("Entry without sys")
        val id = sys["id"]?.jsonPrimitive?.content ?: throw SerializationException("Entry without id")
        // A missing contentType throws, and a present value that is not a valid link fails inside
        // ContentfulLinkSerializer.
        val contentType = sys["contentType"]
            ?.let { decoder.json.decodeFromJsonElement(ContentfulLinkSerializer, it).id }
            ?: throw SerializationException("Entry $id without content type")
        // A missing fields object gives an empty map, matching its optional element in the
        // descriptor; a fields value that is not an object throws.
        val fields = element["fields"]?.jsonObject?.mapValues { (_, value) ->
            decoder.json.decodeFromJsonElement(ContentfulEntryFieldSerializer, value)
        } ?: emptyMap()
        return ContentfulEntry(id = id, contentType = contentType, fields = fields)
    }
}
