/*
 * Turns an error response body into a typed MonitoringErrorMessage with Gson, keeping the generic
 * element type T at runtime through a reified type token.
 */
package com.normetra.mobile.network.apphubservice.responses.realtor

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

data class MonitoringErrorMessage<T>(
    val statusCode: Int,
    val message: List<MonitoringValidationError<T>>?,
    val error: String,
) {
    companion object {
        @Throws(JsonParseException::class, JsonSyntaxException::class)
        inline fun <reified T> parseMonitoringErrorFromResponse(
            errorBody: String,
        ): MonitoringErrorMessage<T> {
            // The anonymous TypeToken subclass records the concrete T, so Gson builds
            // MonitoringValidationError<T> elements instead of working from the erased type.
            val type = object : TypeToken<MonitoringErrorMessage<T>>() {}.type

            // Gson does not enforce Kotlin nullability, so a missing error key can still yield
            // null here.
            return Gson().fromJson(errorBody, type)
        }
    }
}
