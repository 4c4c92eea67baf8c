/*
 * Derives an OkHttpClient that shares the given client's configuration but uses the given cache,
 * plus an interceptor that forces cache-only requests while offline.
 */
package com.normetra.mobile.demo

import com.normetra.mobile.data.repositories.ConnectivityRepository
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun demoHttpClient(
    okHttpClient: OkHttpClient,
    cache: Cache? = null,
    connectivityRepository: ConnectivityRepository
): OkHttpClient {
    return okHttpClient.newBuilder()
        .cache(cache)
        .addInterceptor(offlineCacheInterceptor(connectivityRepository))
        .build()
}

private fun offlineCacheInterceptor(connectivityRepository: ConnectivityRepository): Interceptor {
    return Interceptor { chain ->
        val originalRequest = chain.request()
        chain.proceed(
            if (!connectivityRepository.isNetworkAvailable()) {
                originalRequest.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build()
            } else {
                originalRequest
            }
        )
    }
}
