/*
 * Models an asset delivered by Contentful: its id, MIME-based content type, optional title and
 * optional file URL. Decoding goes through dedicated serializers, and the asset takes part in link
 * resolution as a ContentfulInclude alongside entries.
 */
package com.normetra.contentful

import com.normetra.contentful.serialization.ContentfulAssetContentTypeSerializer
import com.normetra.contentful.serialization.ContentfulAssetSerializer

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import okhttp3.HttpUrl

@Serializable(with = ContentfulAssetSerializer::class)
data class ContentfulAsset internal constructor(
    override val id: String,
    val contentType: ContentType,
    val title: String?,
    val url: HttpUrl?,
) : ContentfulInclude {
    override val includeType = "Asset"

    @Serializable(with = ContentfulAssetContentTypeSerializer::class)
    enum class ContentType {
        @SerialName("application/pdf")
        Pdf,
        @SerialName("image/png")
        Png,
        @SerialName("video/mp4")
        Mp4,
        @SerialName("application/json")
        Json,
        /**
         * Has no SerialName, so no MIME string is declared for it here.
         */
        Unknown,
    }
}
