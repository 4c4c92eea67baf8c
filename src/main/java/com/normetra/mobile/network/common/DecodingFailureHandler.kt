/*
 * Callback for reporting a response body that failed to decode into a type.
 */
package com.normetra.mobile.network.common

import java.lang.reflect.Type

fun interface DecodingFailureHandler {
    operator fun invoke(type: Type, body: String, call: String?, error: Throwable)
}
