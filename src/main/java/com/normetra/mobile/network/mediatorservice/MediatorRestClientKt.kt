/*
 * Builds the Retrofit service for the mediator endpoints on a copy of a shared OkHttpClient that
 * adds an auth interceptor and a token authenticator. Responses are decoded with a kotlinx Json
 * instance. Its contextual HttpUrl serializer turns a streamingSessionURL object into an HttpUrl,
 * so service methods can return HttpUrl directly.
 */
@file:JvmName("MediatorRestClientKt")

package com.normetra.mobile.network.mediatorservice

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

fun createMediatorRestClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): MediatorRestService =
    okHttpClient
        .newBuilder()
        .addInterceptor(
            AuthInterceptor(
                authTokenProvider = authTokenProvider,
                userAgent = userAgent,
            )
        )
        .authenticator(
            TokenAuthenticator(
                authTokenProvider = authTokenProvider
            )
        )
        .build()
        .let { okHttpClient ->
            val json = Json {
                // Contextual lookup is how a bare HttpUrl return type finds HttpUrlSerializer,
                // since HttpUrl has no serializer of its own.
                serializersModule = SerializersModule {
                    contextual(HttpUrl::class, HttpUrlSerializer)
                }
                // Extra fields in a response are skipped instead of failing the decode.
                ignoreUnknownKeys = true
            }

            // Relative paths resolve against url, while a full URL passed to an @Url parameter
            // replaces it.
            Retrofit
                .Builder()
                .baseUrl(url)
                .addConverterFactory(
                    KotlinSerializationConverterFactory.create(
                        json = json,
                        decodingFailureHandler = decodingFailureHandler,
                        contentType = "application/json".toMediaType()
                    )
                )
                .addCallAdapterFactory(NormetraCallAdapterFactory())
                .client(okHttpClient)
                .build()
                .create(MediatorRestService::class.java)
        }
