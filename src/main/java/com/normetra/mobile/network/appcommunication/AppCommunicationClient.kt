/*
 * Builds the Retrofit-backed CommunicationApi. It derives an OkHttpClient builder from the
 * caller's client with auth and empty-body handling. It registers an enum-to-query converter ahead
 * of the kotlinx JSON converter. It then hands all of these to the generated ApiClient together
 * with NormetraCallAdapterFactory.
 */
package com.normetra.mobile.network.appcommunication

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import com.normetra.openapi.appcomm.api.CommunicationApi
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.openapitools.client.infrastructure.ApiClient
import org.openapitools.client.infrastructure.Serializer
import retrofit2.Converter

fun createAppCommunicationClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler()
): CommunicationApi {
    // newBuilder leaves the caller's client untouched and shares its connection pool and
    // dispatcher. The builder is passed to ApiClient unbuilt. AuthInterceptor is added first, so
    // it sees each request before EmptyBodyInterceptor does. OkHttp consults TokenAuthenticator
    // when a response demands authentication.
    val httpClient = okHttpClient.newBuilder()
        .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
        .authenticator(TokenAuthenticator(authTokenProvider))
        .addInterceptor(EmptyBodyInterceptor(logTag))
    // Retrofit asks converter factories in list order. QueryEnumConverterFactory only answers
    // string conversions for enum types, so an enum query value is sent as its SerialName. Request
    // and response bodies fall through to the JSON factory.
    val converterFactories: List<Converter.Factory> = listOf(
        QueryEnumConverterFactory(),
        KotlinSerializationConverterFactory.create(
            Serializer.kotlinxSerializationJson,
            "application/json".toMediaType(),
            decodingFailureHandler
        )
    )
    // NormetraCallAdapterFactory replaces the default call adapters for every CommunicationApi
    // method.
    return ApiClient(url.toString(), httpClient, callAdapterFactories = listOf(NormetraCallAdapterFactory()), converterFactories = converterFactories)
        .createService(CommunicationApi::class.java)
}
