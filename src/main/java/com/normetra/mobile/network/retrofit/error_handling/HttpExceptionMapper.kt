package com.normetra.mobile.network.retrofit.error_handling

import retrofit2.HttpException

/**
 * Maps an HTTP error response to the exception the caller receives. A null result leaves the
 * response to the caller unchanged.
 */
interface HttpExceptionMapper {
    fun map(exception: HttpException): Throwable?
}

/** The error body as text, or null when there is none or it can't be read. */
internal fun HttpException.errorBodyString(): String? =
    try {
        response()?.errorBody()?.string()
    } catch (e: java.io.IOException) {
        null
    }
