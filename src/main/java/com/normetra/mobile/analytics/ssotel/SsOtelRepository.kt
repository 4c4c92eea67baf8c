/*
 * Contract for span tracing: set a scope name, open and end named spans, attach events with
 * attribute pairs, close everything and read request headers.
 */
package com.normetra.mobile.analytics.ssotel

interface SsOtelRepository {
    fun addScope(scopeName: String)

    fun addSpan(spanName: String)

    fun endSpan(spanName: String)

    fun endSpanWithEvent(
        spanName: String,
        eventName: String? = null,
        vararg attrPairs: Pair<String, Any?>
    )

    fun addEventToCurrentSpan(eventName: String, vararg attrPairs: Pair<String, Any?>)

    fun closeAllSpans()

    val headerMap: Map<String, String>
}
