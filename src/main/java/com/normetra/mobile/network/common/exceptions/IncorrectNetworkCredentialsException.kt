/*
 * Signals rejected network credentials; message and cause both have defaults.
 */
package com.normetra.mobile.network.common.exceptions

class IncorrectNetworkCredentialsException(
    message: String = "Incorrect network credentials",
    cause: Throwable? = null
) : Exception(message, cause)
