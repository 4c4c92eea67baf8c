/*
 * Chooses the HTTP cache policy for Contentful requests based only on the response type.
 */
package com.normetra.contentful

import java.util.concurrent.TimeUnit

import okhttp3.CacheControl
import okhttp3.HttpUrl

internal class ContentfulCacheControlProviderImpl : ContentfulCacheControlProvider {

    // For entries, cache responses for 1 hour.
    private val entryCacheControl =
        CacheControl.Builder().maxAge(1, TimeUnit.HOURS).build()

    override fun getCacheControl(
        type: ContentfulCacheControlProvider.ContentfulType,
        url: HttpUrl
    ): CacheControl? =
        when (type) {
            // The URL is ignored, and assets get null, so requests for them carry no Cache-Control
            // directive from this provider.
            ContentfulCacheControlProvider.ContentfulType.Entry -> entryCacheControl
            else -> null
        }
}
