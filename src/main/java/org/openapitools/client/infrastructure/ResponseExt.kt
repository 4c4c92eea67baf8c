/*
 * Decodes a Retrofit response's error body into T with a newly built Moshi, or returns null
 * without one.
 */
package org.openapitools.client.infrastructure

import com.squareup.moshi.Moshi
import retrofit2.Response

inline fun <reified T : Any> Response<*>.getErrorResponse(serializerBuilder: Moshi.Builder = Serializer.moshiBuilder): T? = serializerBuilder.build()
    .run {
        val adapter = adapter(T::class.java)
        errorBody()?.string()?.let { adapter.fromJson(it) }
    }
