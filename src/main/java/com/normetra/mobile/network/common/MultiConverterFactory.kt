/*
 * Routes each Retrofit body conversion to one of two converter factories, both built once from the
 * constructor's Gson, Json and failure handler, so decoding failures from either library reach the
 * same handler. The choice rests only on the service method's annotations. A method carrying
 * UseKotlinSerialization gets the kotlinx factory for both its request and its response body, and
 * every other method gets the Gson factory.
 */
package com.normetra.mobile.network.common

import com.google.gson.Gson
import com.normetra.mobile.network.retrofit.gson_converter.GsonConverterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import java.lang.reflect.Type
import kotlinx.serialization.json.Json
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converts with kotlinx.serialization for service methods marked [UseKotlinSerialization], and
 * with Gson for all others, so one service interface can mix models built for either library.
 */
class MultiConverterFactory(
    gson: Gson,
    json: Json,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
) : Converter.Factory() {

    private val gsonFactory = GsonConverterFactory.create(gson, decodingFailureHandler)
    private val kotlinxFactory = KotlinSerializationConverterFactory.create(json, decodingFailureHandler = decodingFailureHandler)

    /**
     * Retrofit hands method annotations to responseBodyConverter, and requestBodyConverter is
     * passed methodAnnotations rather than the parameter's. A method's request and response
     * therefore always use the same library.
     */
    private fun factoryFor(methodAnnotations: Array<Annotation>): Converter.Factory =
        if (methodAnnotations.any { it is UseKotlinSerialization }) kotlinxFactory else gsonFactory

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? = factoryFor(annotations).responseBodyConverter(type, annotations, retrofit)

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? =
        factoryFor(methodAnnotations).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
