/*
 * Unwraps a Retrofit response into its body, throwing an exception (and passing it to the optional
 * logger first) when the status is unsuccessful or a successful response has a null body.
 */
package com.normetra.mobile.network.openapi

import com.normetra.mobile.network.common.exceptions.HttpResponseException

import retrofit2.Response

fun <T : Any> Response<T>.handleResponse(logException: ((Exception) -> Unit)? = null): T {
    return if (isSuccessful) {
        body() ?: IllegalStateException("Got a successful response but a null body").run {
            logException?.invoke(this)
            throw this
        }
    } else {
        // The failure carries the status code and message, and the error body text is read once
        // into the exception message.
        HttpResponseException(
            statusCode = this.code(),
            statusMessage = this.message(),
            message = "Error: ${this.code()} - ${this.message()} \nBody: ${this.errorBody()?.string()}"
        ).run {
            logException?.invoke(this)
            throw this
        }
    }
}
