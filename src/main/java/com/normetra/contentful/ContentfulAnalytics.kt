package com.normetra.contentful

import java.lang.reflect.Type

import okhttp3.HttpUrl

/**
 * Callbacks for reporting Contentful client problems. Implementations receive failures as data;
 * none of these methods returns a value, so they cannot change how the request is handled.
 */
interface ContentfulAnalytics {
    /**
     * Called when an entry with the given [entryId] can't be found.
     */
    fun entryNotFound(entryId: String)

    /**
     * Called when content type is unable to be decoded into an object.
     */
    fun decodingError(type: Type, body: String, call: String, error: Throwable)

    /**
     * Called when the client is rate limited to allow for reporting of rate limiting and the amount of time it will
     * be delayed.
     */
    fun rateLimit(waitSeconds: Int)

    /**
     * Called when loading the content at [url] fails, with the given [message] and [httpStatusCode].
     */
    fun loadError(url: HttpUrl, message: String, httpStatusCode: Int)
}
