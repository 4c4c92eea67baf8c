/*
 * Lets an HttpUrl be read and written as a JSON object shaped like KvsStreamUrlResponse, with the
 * URL carried in its streamingSessionURL field.
 */
package com.normetra.mobile.network.mediatorservice

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal object HttpUrlSerializer : KSerializer<HttpUrl> {

    /**
     * Reuses the response class's descriptor, so the format sees the same object structure as that
     * class.
     */
    override val descriptor: SerialDescriptor = KvsStreamUrlResponse.serializer().descriptor

    override fun serialize(encoder: Encoder, value: HttpUrl) {
        encoder.encodeSerializableValue(
            KvsStreamUrlResponse.serializer(),
            KvsStreamUrlResponse(
                streamingSessionURL = value.toString(),
            )
        )
    }

    /**
     * toHttpUrl throws IllegalArgumentException when the field is not a valid http or https URL.
     */
    override fun deserialize(decoder: Decoder): HttpUrl {
        return decoder
            .decodeSerializableValue(KvsStreamUrlResponse.serializer())
            .streamingSessionURL
            .toHttpUrl()
    }
}
