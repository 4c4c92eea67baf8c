/*
 * Decodes a Contentful asset by first reading it as JsonAsset, then flattening id, title, content
 * type and file URL into a ContentfulAsset. The URL becomes an HttpUrl. Encoding always fails with
 * an error.
 */
package com.normetra.contentful.serialization

import com.normetra.contentful.ContentfulAsset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import okhttp3.HttpUrl.Companion.toHttpUrl

object ContentfulAssetSerializer : KSerializer<ContentfulAsset> {
    private val serializer = JsonAsset.serializer()

    /**
     * Reusing JsonAsset's descriptor makes the format see the same JSON shape that deserialize
     * reads.
     */
    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun serialize(
        encoder: Encoder,
        value: ContentfulAsset,
    ) {
        error("ContentfulAsset serialization is not supported")
    }

    override fun deserialize(decoder: Decoder): ContentfulAsset {
        val jsonAsset = serializer.deserialize(decoder)
        val fileUrl = jsonAsset.fields.file.url
        // Protocol-relative URLs get an https scheme
        val url = if (fileUrl == null) {
            null
        } else if (fileUrl.startsWith("https")) {
            fileUrl.toHttpUrl()
        } else {
            "https:$fileUrl".toHttpUrl()
        }

        return ContentfulAsset(
            id = jsonAsset.sys.id,
            contentType = jsonAsset.fields.file.contentType,
            title = jsonAsset.fields.title,
            url = url,
        )
    }
}
