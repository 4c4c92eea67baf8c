package com.normetra.mobile.analytics

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.context.Context
import io.opentelemetry.context.propagation.TextMapSetter
import retrofit2.Call

/**
 * Convenience overload; the carrier type is never used, so any type argument yields the same
 * headers.
 */
fun getSsOtelHeaders(): Map<String, String> {
    return getSsOtelHeadersGeneric<Any>()
}

fun <T> getSsOtelHeadersGeneric(): Map<String, String> {
    val headers: MutableMap<String, String> = mutableMapOf()
    // The setter ignores the null carrier and writes each propagated header into the local map, so
    // the result holds the current context's trace headers, or stays empty when nothing is
    // injected.
    GlobalOpenTelemetry.getPropagators().textMapPropagator.inject(
        Context.current(),
        null,
        TextMapSetter<Call<T>> { _, key, value ->
            headers[key] = value
        })
    return headers
}
