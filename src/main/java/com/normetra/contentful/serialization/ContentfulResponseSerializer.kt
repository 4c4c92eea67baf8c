/*
 * Decodes a response by reading it with the generated JsonResponse serializer and reshaping the
 * result into a ContentfulResponse. Encoding is refused with an error.
 */
package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulResponse
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Decodes the entries endpoint's response: items become the entries, the included entries and
 * assets become the includes.
 */
object ContentfulResponseSerializer : KSerializer<ContentfulResponse> {
    private val serializer = JsonResponse.serializer()

    /**
     * The descriptor is JsonResponse's, since decoding is delegated to it.
     */
    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun serialize(encoder: Encoder, value: ContentfulResponse) {
        error("ContentfulResponse serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): ContentfulResponse {
        val response = serializer.deserialize(decoder)
        // includes lists the included entries first and then the assets; items and pages pass
        // through unchanged.
        return ContentfulResponse(
            entries = response.items,
            includes = response.includes.entries + response.includes.assets,
            pages = response.pages,
        )
    }
}
