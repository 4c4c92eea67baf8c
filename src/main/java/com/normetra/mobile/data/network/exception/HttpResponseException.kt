package com.normetra.mobile.data.network.exception

import java.io.IOException

/**
 * HTTP client HTTP protocol wrapper exception.
 *
 * @param statusCode HTTP response status code.
 * @param statusMessage HTTP response status message.
 * @param message Exception message.
 */
class HttpResponseException(
    val statusCode: Int,
    val statusMessage: String,
    message: String
) : IOException(message)
