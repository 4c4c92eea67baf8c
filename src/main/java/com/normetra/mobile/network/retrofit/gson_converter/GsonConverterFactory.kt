/*
 * Wraps Retrofit's stock Gson converter factory in DecodingFailureConverterFactory, so bodies Gson
 * can't decode reach the handler before the error is rethrown.
 */
package com.normetra.mobile.network.retrofit.gson_converter

import com.google.gson.Gson
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.retrofit.DecodingFailureConverterFactory
import retrofit2.Converter

/** Gson converter for Retrofit that reports bodies it can't decode to a [DecodingFailureHandler]. */
object GsonConverterFactory {

    /**
     * JvmOverloads gives Java callers a create(gson) that uses LocalDecodingFailureHandler.
     */
    @JvmStatic
    @JvmOverloads
    fun create(
        gson: Gson,
        decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
    ): Converter.Factory = DecodingFailureConverterFactory(
        retrofit2.converter.gson.GsonConverterFactory.create(gson),
        decodingFailureHandler,
    )
}
