/*
 * Builds the gateway service client by deriving a new OkHttp client from the given one, adding an
 * auth interceptor, a token authenticator and an empty-body interceptor, then handing it to
 * Retrofit with a kotlinx.serialization JSON converter and a custom call adapter. newBuilder
 * shares the passed client's connection pool and dispatcher but leaves that client itself
 * unchanged. apiGatewayJson supplies the JSON settings for every response and request body.
 */
package com.normetra.mobile.network.gatewayservice

import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Json configuration used for API gateway payloads; tolerant of unknown keys and lenient input.
 */
fun apiGatewayJson(): Json = Json {
    // A null or unknown enum value for a non-nullable property that has a default falls back to
    // that default instead of failing decoding.
    coerceInputValues = true
    // Accepts relaxed JSON such as unquoted keys and string values.
    isLenient = true
    // Fields the gateway sends that the models do not declare are skipped.
    ignoreUnknownKeys = true
}

/**
 * AuthInterceptor is added before EmptyBodyInterceptor, so it runs first on each request, while
 * OkHttp calls the authenticator only after an authentication challenge such as a 401.
 */
fun createGatewayRestClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): GatewayRestService =
    okHttpClient
        .newBuilder()
        .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
        .authenticator(TokenAuthenticator(authTokenProvider))
        .addInterceptor(EmptyBodyInterceptor(logTag))
        .build()
        .let { okClient ->
            Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(
                    KotlinSerializationConverterFactory.create(
                        apiGatewayJson(),
                        "application/json".toMediaType(),
                        decodingFailureHandler,
                    ),
                )
                .addCallAdapterFactory(NormetraCallAdapterFactory())
                .client(okClient).build()
                .create(GatewayRestService::class.java)
        }
