package com.normetra.mobile.network.httpclient

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

private const val TIMEOUT_SECONDS = 30L

/**
 * The shared client that every other client derives from. With a [loggingTag], requests and
 * responses are logged (headers only, the Authorization header hidden) under that tag.
 */
fun createOkHttpClient(loggingTag: String?): OkHttpClient =
    OkHttpClient.Builder()
        .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .apply { loggingTag?.let { addInterceptor(loggingInterceptor(it)) } }
        .build()

/**
 * A client for long-lived streams (media, websockets): no read timeout. The [loggingTag] is used
 * to log the stream's connection only, never its body.
 */
fun OkHttpClient.toStreamingClient(loggingTag: String?): OkHttpClient =
    newBuilder()
        .readTimeout(0, TimeUnit.MILLISECONDS)
        .apply {
            interceptors().removeAll { it is HttpLoggingInterceptor }
            loggingTag?.let { addInterceptor(loggingInterceptor(it, HttpLoggingInterceptor.Level.BASIC)) }
        }
        .build()

private fun loggingInterceptor(
    tag: String,
    level: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.HEADERS,
): HttpLoggingInterceptor =
    HttpLoggingInterceptor { message -> Timber.tag(tag).d(message) }.apply {
        this.level = level
        redactHeader(AuthInterceptor.AUTHORIZATION)
    }
