/*
 * Reports an HTTP failure as an IOException, keeping status code and status message separately.
 */
package com.normetra.mobile.network.common.exceptions

import java.io.IOException

class HttpResponseException(val statusCode: Int, val statusMessage: String, message: String) : IOException(message)
