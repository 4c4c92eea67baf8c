package com.normetra.mobile.di

import coil3.ImageLoader
import coil3.gif.AnimatedImageDecoder
import coil3.network.ConnectivityChecker
import com.normetra.mobile.network.coil.OkHttpCoilFactory
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin module that provides a singleton [ConnectivityChecker] and a singleton [ImageLoader]
 * configured with animated image decoding and the custom OkHttp-based fetcher, using the
 * app-wide [OkHttpClient].
 */
fun imageLoaderModule() = module {
    single<ConnectivityChecker> { ConnectivityChecker(androidContext()) }

    single<ImageLoader> {
        // The loader reuses the app-wide client resolved once here, so the lambda below hands back
        // that same instance for every request.
        val okHttpClient: OkHttpClient = get()
        ImageLoader.Builder(androidContext())
            .components {
                // Registered ahead of the network fetcher so animated images decode through this
                // factory rather than as a single frame.
                add(AnimatedImageDecoder.Factory())
                add(
                    OkHttpCoilFactory(
                        okHttpClient = { okHttpClient },
                        connectivityChecker = get()
                    )
                )
            }
            .build()
    }
}
