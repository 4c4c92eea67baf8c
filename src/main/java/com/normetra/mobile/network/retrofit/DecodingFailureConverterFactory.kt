/*
 * Wraps another converter factory so that a response that fails to decode is reported before the
 * error propagates. Request bodies and string conversions go straight to the delegate.
 */
package com.normetra.mobile.network.retrofit

import com.normetra.mobile.network.common.DecodingFailureHandler
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Hands decoding to [delegate]; when a response body can't be decoded, [handler] gets the type,
 * the body, the call ("METHOD path") and the error, and the error is rethrown.
 */
internal class DecodingFailureConverterFactory(
    private val delegate: Converter.Factory,
    private val handler: DecodingFailureHandler,
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        // Returning null when the delegate declines lets Retrofit ask the next factory instead of
        // wrapping a missing converter.
        val converter = delegate.responseBodyConverter(type, annotations, retrofit) ?: return null
        return Converter<ResponseBody, Any?> { value ->
            val contentType = value.contentType()
            // The body stream can be read only once. It is read fully into a string that the
            // handler can keep, then rebuilt with its original content type for the delegate. The
            // whole body is therefore held in memory.
            val body = value.use { it.string() }
            try {
                converter.convert(body.toResponseBody(contentType))
            } catch (e: Exception) {
                handler(type, body, getCallFromAnnotations(annotations), e)
                // Rethrowing leaves the call failing exactly as it would without the wrapper.
                throw e
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? = delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? = delegate.stringConverter(type, annotations, retrofit)
}
