/*
 * Lets a plain String stand for a nested object holding an href. Encoding wraps the string in
 * UrlWrapperJson, and decoding reads that object and keeps only its href.
 */
package com.normetra.mobile.network.yodaservice.serialization

import com.normetra.mobile.network.yodaservice.responses.UrlWrapperJson
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object UrlWrapperSerializer : KSerializer<String> {
    /**
     * Reusing the wrapper's descriptor declares the shape as an object rather than a string
     * primitive.
     */
    override val descriptor: SerialDescriptor =
        UrlWrapperJson.serializer().descriptor

    override fun serialize(
        encoder: Encoder,
        value: String,
    ) {
        encoder.encodeSerializableValue(
            UrlWrapperJson.serializer(),
            UrlWrapperJson(value),
        )
    }

    override fun deserialize(decoder: Decoder): String =
        decoder.decodeSerializableValue(
            UrlWrapperJson.serializer(),
        ).href
}
