package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulLink
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A link in the wire form {"sys": {"type": "Link", "linkType": ..., "id": ...}}; an object without
 * a sys block holding id and linkType fails to decode.
 */
object ContentfulLinkSerializer : KSerializer<ContentfulLink> {
    @Serializable
    internal data class JsonLink(val sys: JsonSysLink)

    private val serializer = JsonLink.serializer()

    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: ContentfulLink) {
        serializer.serialize(encoder, JsonLink(JsonSysLink(id = value.id, linkType = value.linkType)))
    }

    override fun deserialize(decoder: Decoder): ContentfulLink {
        val sys = serializer.deserialize(decoder).sys
        return ContentfulLink(id = sys.id, linkType = sys.linkType)
    }
}
