/*
 * Builds the two Retrofit clients for the registration and notification endpoints, which differ
 * only in their JSON converter: Gson for TelegramRestService and a kotlinx.serialization Json for
 * TelegramRestServiceV2. Each one derives a new OkHttpClient from the given client with
 * newBuilder, so the caller's client keeps its own setup while the derived one shares its
 * connection pool and dispatcher. The derived client adds the auth interceptor, a token
 * authenticator that OkHttp calls on authentication challenges, and then the empty-body
 * interceptor. Decoding failures go to the supplied handler, which defaults to a local one.
 */
package com.normetra.mobile.network.telegramservice

import com.google.gson.Gson
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.gson_converter.GsonConverterFactory
import com.normetra.mobile.network.retrofit.kotlinx_serialization_converter.KotlinSerializationConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Creates a retrofit service that manages authorized requests,
 * decoding responses with Gson.
 */
fun createTelegramRestClient(
	okHttpClient: OkHttpClient,
	authTokenProvider: AuthTokenProvider,
	url: HttpUrl,
	userAgent: String?,
	logTag: String?,
	decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): TelegramRestService =
	okHttpClient.newBuilder()
		.addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
		.authenticator(TokenAuthenticator(authTokenProvider))
		.addInterceptor(EmptyBodyInterceptor(logTag))
		.build().let { client ->
			val converterFactory = GsonConverterFactory.create(Gson(), decodingFailureHandler)
			// Endpoint paths are resolved against baseUrl, and Retrofit rejects a base URL whose
			// path does not end in a slash, so build throws for such a url.
			Retrofit.Builder()
				.baseUrl(url)
				.addConverterFactory(converterFactory)
				.addCallAdapterFactory(NormetraCallAdapterFactory())
				.client(client)
				.build()
		}
		.create(TelegramRestService::class.java)

/**
 * Each call builds a new Json instance with settings that tolerate extra or imperfect fields in
 * server replies.
 */
internal fun telegramJson(): Json = Json {
	// A null for a non-null property, or an unknown enum value, falls back to the property's
	// default instead of failing decoding.
	coerceInputValues = true
	// Accepts relaxed JSON, such as unquoted keys and string values.
	isLenient = true
	// Keys that the data classes don't declare are skipped rather than raising a decoding
	// exception.
	ignoreUnknownKeys = true
}
/**
 * Creates a retrofit service that manages authorized requests,
 * decoding responses with kotlinx.serialization.
 */
fun createTelegramRestClientV2(
	okHttpClient: OkHttpClient,
	authTokenProvider: AuthTokenProvider,
	url: HttpUrl,
	userAgent: String?,
	logTag: String?,
	decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): TelegramRestServiceV2 =
	okHttpClient.newBuilder()
		.addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
		.authenticator(TokenAuthenticator(authTokenProvider))
		.addInterceptor(EmptyBodyInterceptor(logTag))
		.build().let { client ->
			val converterFactory = KotlinSerializationConverterFactory.create(telegramJson(),
				"application/json".toMediaType(), decodingFailureHandler
			)
			Retrofit.Builder()
				.baseUrl(url)
				.addConverterFactory(converterFactory)
				.addCallAdapterFactory(NormetraCallAdapterFactory())
				.client(client)
				.build()
		}
		.create(TelegramRestServiceV2::class.java)
