package com.normetra.mobile.network.httpclient

import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber

/**
 * A successful response whose body is empty is handed on as 204 No Content, so Retrofit returns
 * no body instead of failing in the converter on an empty document.
 */
class EmptyBodyInterceptor(
    private val logTag: String?,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful || response.code == NO_CONTENT || response.code == RESET_CONTENT) return response
        val body = response.body ?: return response
        if (body.contentLength() != 0L && response.peekBody(1).contentLength() != 0L) return response
        logTag?.let { Timber.tag(it).d("Empty body from %s, handed on as 204", response.request.url.encodedPath) }
        return response.newBuilder().code(NO_CONTENT).message("No Content").build()
    }

    private companion object {
        const val NO_CONTENT = 204
        const val RESET_CONTENT = 205
    }
}
