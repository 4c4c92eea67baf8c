/*
 * Reports JSON decoding failures to Amplitude as a Decoding_Failure event with the call name,
 * target type, error message and response body. If the body parses as JSON, it is redacted and
 * pretty-printed first. Otherwise the raw text is sent unchanged.
 */
package com.normetra.mobile.analytics.amplitude

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.normetra.mobile.network.common.DecodingFailureHandler
import com.normetra.mobile.utils.extensions.redact
import timber.log.Timber
import java.lang.reflect.Type

/**
 * Logs any JSON decoding errors to Amplitude.
 */
class AmplitudeDecodingFailureHandler(
    private val amplitudeManager: AmplitudeManager,
) : DecodingFailureHandler {

    private val gson: Gson = GsonBuilder().setPrettyPrinting().create()

    override fun invoke(
        type: Type,
        body: String,
        call: String?,
        error: Throwable,
    ) {
        // Starts as the raw body so the event still carries it when parsing fails.
        var incomingBody = body
        // Only parse errors are logged and swallowed; any other exception is rethrown, so no event
        // is logged.
        runCatching {
            val jsonElement = JsonParser.parseString(body)

            jsonElement.redact()

            incomingBody = gson.toJson(jsonElement)
        }.onFailure { exception ->
            when (exception) {
                is JsonParseException -> Timber.w(exception, "Could not parse JSON")
                else -> throw exception
            }
        }

        amplitudeManager.logEvent(
            event = "Decoding_Failure",
            extras = buildMap {
                put("Call", call ?: "<unknown>")
                put("JSONDecodeType", type.typeName)
                put("Incoming_JSON", incomingBody)
                put("Error", error.message.orEmpty())
            },
        )
    }
}
