/*
 * Builds Retrofit's kotlinx.serialization converter factory from a Json instance and a media type.
 * It wraps that factory in DecodingFailureConverterFactory, so failed decodes are reported before
 * they are rethrown.
 */
package com.normetra.mobile.network.retrofit.kotlinx_serialization_converter

import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.retrofit.DecodingFailureConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Converter
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * kotlinx.serialization converter for Retrofit that reports bodies it can't decode to a
 * [DecodingFailureHandler].
 */
object KotlinSerializationConverterFactory {

    /**
     * contentType is the media type that request bodies are sent with, and it defaults to
     * application/json. JvmOverloads lets Java callers leave out the trailing defaults.
     */
    @JvmStatic
    @JvmOverloads
    fun create(
        json: Json,
        contentType: MediaType = "application/json".toMediaType(),
        decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
    ): Converter.Factory = DecodingFailureConverterFactory(
        json.asConverterFactory(contentType),
        decodingFailureHandler,
    )
}
