/*
 * Builds a Retrofit service for address validation on top of a client derived from the given
 * OkHttp client. The client is extended through newBuilder, so the caller's own client keeps its
 * settings while this copy gains an auth interceptor, a token authenticator and an empty-body
 * interceptor. Response bodies are read by the Gson converter, which is given the decoding failure
 * handler, and calls are wrapped by the Normetra call adapter factory.
 */
package com.normetra.mobile.network.addressvalidationservice

import com.google.gson.Gson
import com.normetra.mobile.network.AuthTokenProvider
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.network.common.LocalDecodingFailureHandler
import com.normetra.mobile.network.httpclient.AuthInterceptor
import com.normetra.mobile.network.httpclient.EmptyBodyInterceptor
import com.normetra.mobile.network.httpclient.TokenAuthenticator
import com.normetra.mobile.network.retrofit.NormetraCallAdapterFactory
import com.normetra.mobile.network.retrofit.gson_converter.GsonConverterFactory

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit

fun createAddressValidationRestClient(
    okHttpClient: OkHttpClient,
    authTokenProvider: AuthTokenProvider,
    url: HttpUrl,
    userAgent: String?,
    logTag: String?,
    decodingFailureHandler: DecodingFailureHandler = LocalDecodingFailureHandler(),
): AddressValidationRestService {
    // Interceptors run in the order they are added, so AuthInterceptor handles each request before
    // EmptyBodyInterceptor, while OkHttp consults the authenticator only when a response asks for
    // authentication.
    val client = okHttpClient.newBuilder()
        .addInterceptor(AuthInterceptor(authTokenProvider, userAgent))
        .authenticator(TokenAuthenticator(authTokenProvider))
        .addInterceptor(EmptyBodyInterceptor(logTag))
        .build()

    // Retrofit rejects a base URL whose path does not end in a slash, since the service's relative
    // paths are resolved against it.
    return Retrofit.Builder()
        .baseUrl(url)
        .addConverterFactory(GsonConverterFactory.create(
            Gson(),
            decodingFailureHandler
        ))
        .addCallAdapterFactory(NormetraCallAdapterFactory())
        .client(client)
        .build()
        .create(AddressValidationRestService::class.java)
}
