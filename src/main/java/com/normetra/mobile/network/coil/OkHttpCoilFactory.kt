/*
 * Adapts an OkHttpClient into a Coil fetcher factory. create first checks the request data with
 * isApplicable, then builds a Coil NetworkFetcher from the data's string form. The network client
 * and cache strategy are wrapped in lazies held by the factory, so each supplier runs at most once
 * and its result is shared by every fetcher the factory creates.
 */
package com.normetra.mobile.network.coil

import coil3.ImageLoader
import coil3.Uri
import coil3.fetch.Fetcher
import coil3.network.CacheStrategy
import coil3.network.ConnectivityChecker
import coil3.network.NetworkClient
import coil3.network.NetworkFetcher
import coil3.network.okhttp.asNetworkClient
import coil3.request.Options
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient

/**
 * Generates coil fetchers that use the given OkHttpClient.
 */
class OkHttpCoilFactory(
  okHttpClient: () -> OkHttpClient,
  cacheStrategy: () -> CacheStrategy = { CacheStrategy.DEFAULT },
  private val connectivityChecker: ConnectivityChecker,
) : Fetcher.Factory<Any> {

  // This is built on first use, so constructing the factory does not invoke the OkHttpClient
  // supplier.
  private val networkClientLazy: Lazy<NetworkClient> =
    lazy { okHttpClient.invoke().asNetworkClient() }
  private val cacheStrategyLazy: Lazy<CacheStrategy> = lazy(cacheStrategy)

  override fun create(data: Any, options: Options, imageLoader: ImageLoader): Fetcher? {
    if (!isApplicable(data)) return null
    return NetworkFetcher(
      data.toString(),
      options,
      networkClientLazy,
      lazy { imageLoader.diskCache },
      cacheStrategyLazy,
      connectivityChecker,
    )
  }

  private fun isApplicable(data: Any): Boolean {
    return when (data) {
      is HttpUrl -> true
      is Uri -> data.scheme.equals("http", ignoreCase = true) ||
        data.scheme.equals("https", ignoreCase = true)
      is String -> data.toHttpUrlOrNull() != null
      else -> false
    }
  }
}
