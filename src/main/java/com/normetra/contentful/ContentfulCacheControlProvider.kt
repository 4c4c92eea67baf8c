package com.normetra.contentful

import okhttp3.CacheControl
import okhttp3.HttpUrl

/**
 * Lets each request's caching policy be chosen per response kind and URL.
 */
interface ContentfulCacheControlProvider {

    /**
     * Contentful response kinds that can carry distinct cache policies.
     */
    enum class ContentfulType {
        Entry,
        Asset,
    }

    /**
     * Provides the [CacheControl] for a request made to Contentful for a given Contentful response
     * [ContentfulType] and URL, or null if none applies.
     *
     * @param type the [ContentfulType] of the response.
     * @param url the [HttpUrl] that corresponds to this response.
     */
    fun getCacheControl(type: ContentfulType, url: HttpUrl): CacheControl?
}
