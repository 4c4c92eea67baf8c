package org.openapitools.client.infrastructure

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Builds the generated API interfaces on one Retrofit instance: [baseUrl], the client that
 * [okHttpClientBuilder] builds (a plain client when none is given), and the call adapter and
 * converter factories in the order given.
 */
class ApiClient(
    private val baseUrl: String,
    private val okHttpClientBuilder: OkHttpClient.Builder? = null,
    private val callAdapterFactories: List<CallAdapter.Factory> = emptyList(),
    private val converterFactories: List<Converter.Factory> = emptyList(),
) {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client((okHttpClientBuilder ?: OkHttpClient.Builder()).build())
            .apply {
                callAdapterFactories.forEach { addCallAdapterFactory(it) }
                converterFactories.forEach { addConverterFactory(it) }
            }
            .build()
    }

    fun <S> createService(serviceClass: Class<S>): S = retrofit.create(serviceClass)
}
