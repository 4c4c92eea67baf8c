/*
 * Wraps another ContentfulCacheControlProvider: while the network is available it delegates
 * unchanged, otherwise it answers FORCE_CACHE.
 */
package com.normetra.mobile.demo

import com.normetra.contentful.ContentfulCacheControlProvider
import com.normetra.mobile.data.repositories.ConnectivityRepository
import okhttp3.CacheControl
import okhttp3.HttpUrl

class DemoContentfulCacheControlProvider(
    private val contentfulCacheControlProvider: ContentfulCacheControlProvider,
    private val connectivityRepository: ConnectivityRepository
) : ContentfulCacheControlProvider {
    override fun getCacheControl(
        type: ContentfulCacheControlProvider.ContentfulType,
        url: HttpUrl
    ): CacheControl? {
        return if (connectivityRepository.isNetworkAvailable()) {
            contentfulCacheControlProvider.getCacheControl(type, url)
        } else {
            // With FORCE_CACHE, OkHttp serves only cached responses and returns 504 when nothing
            // is cached.
            CacheControl.FORCE_CACHE
        }
    }
}
