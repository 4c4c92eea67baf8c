/*
 * Signals that an access point was not found; message and cause have defaults.
 */
package com.normetra.mobile.network.common.exceptions

class AccessPointNotFoundException(message: String = "Access point not found", cause: Throwable? = null) :
    Exception(message, cause)
