/*
 * Keeps a process-wide stack of OpenTelemetry spans for analytics tracing. The first span added
 * becomes a root with no parent, and each later one becomes a child of the span on top. addSpan
 * pushes a span and makes it current, endSpan pops spans in reverse order, and ending the root
 * ends every open span and resets the current context. Events go to whichever span is current and
 * can carry attributes converted from a Bundle, vararg pairs or a string map. A top-level helper
 * writes the current trace context into a string map of headers.
 */
package com.normetra.mobile.analytics

import android.os.Bundle
import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.common.AttributesBuilder
import io.opentelemetry.api.trace.Span
import io.opentelemetry.context.Context
import timber.log.Timber
import io.opentelemetry.context.propagation.TextMapSetter
import retrofit2.Call

@Suppress("TooManyFunctions")
public class SsOTel {

    public companion object {

        /**
         * The most recent span is first. The root is always last, because a root is only added
         * when the stack is empty.
         */
        private val spanStack = ArrayDeque<SsOtelSpan>()

        /**
         * Helper function to add a span for Analytics.
         *
         * @param spanName The value of the span being created and added.
         * @param instrumentationScopeName The name of the scope of the Instrumented span being created.
         *  A tracer is obtained with this name.
         * @param spanAttributes A list of Key Value Attributes to add the created span
         */
        public fun addSpan(spanName: String, instrumentationScopeName: String, spanAttributes: Attributes?) {
            // We don't have any open spans, lets add a root span
            if (spanStack.isEmpty()) {
                addRootSpan(spanName, instrumentationScopeName, spanAttributes)
            } else {
                addChildSpan(spanName, instrumentationScopeName, spanAttributes)
            }
        }

        /**
         * Helper function to end a span for Analytics.
         *
         * @param spanName The value of the span being closed
         */
        public fun endSpan(spanName: String) {
            // Only the top span may be ended by name, and a mismatch logs and leaves the stack
            // unchanged. An empty stack falls through to endSpan(), which then does nothing.
            if (spanStack.isNotEmpty() && spanStack.first().spanName != spanName) {
                Timber.e("Please close the span in order they were created. Span${spanStack.first().spanName}needs to be closed first.")
            } else {
                endSpan()
            }
        }

        @JvmStatic
        public fun addEventToCurrentSpan(eventName: String) {
            Span.current().addEvent(eventName)
        }

        @JvmStatic
        public fun addEventToCurrentSpan(eventName: String, bundle: Bundle) {
            Span.current().addEvent(eventName, bundleToAttributes(bundle))
        }

        @JvmStatic
        public fun addEventToCurrentSpan(eventName: String, vararg attrPairs: Pair<String, Any?>) {
            Span.current().addEvent(eventName, pairsToAttributes(*attrPairs))
        }

        /**
         * Copies every map entry as a string attribute.
         */
        @JvmStatic
        public fun addEventToCurrentSpan(eventName: String, attrs: Map<String, String>) {
            val attributes: AttributesBuilder = Attributes.builder()
            attrs.entries.forEach { attributes.put(it.key, it.value) }
            Span.current().addEvent(eventName, attributes.build())
        }

        /**
         * Helper function to add an event to the current span and immediately end the span
         *
         * @param eventName [String] The name of the event to add
         */
        public fun addTerminalEventToCurrentSpan(eventName: String) {
            // Ends whatever span is on top, whatever its name. If that span is the root, all open
            // spans close.
            addEventToCurrentSpan(eventName)
            endSpan()
        }

        /**
         * Helper function to add an event to the current span with attributes and immediately end the span
         *
         * @param eventName [String] The name of the event to add
         * @param bundle [Bundle] Attributes to add to the event
         */
        public fun addTerminalEventToCurrentSpan(eventName: String, bundle: Bundle) {
            addEventToCurrentSpan(eventName, bundle)
            endSpan()
        }

        /**
         * The checks run in a fixed order and the first match wins: non-empty string, then long,
         * boolean, int and double. Keys whose values match none of them, such as empty strings or
         * other types, are left out.
         */
        public fun bundleToAttributes(bundle: Bundle): Attributes {
            val attributes: AttributesBuilder = Attributes.builder()
            bundle.keySet().forEach { key ->
                if (isString(bundle, key)) {
                    attributes.put(key, bundle.getString(key))
                } else if (isLong(bundle, key)) {
                    attributes.put(key, bundle.getLong(key))
                } else if (isBoolean(bundle, key)) {
                    attributes.put(key, bundle.getBoolean(key))
                } else if (isInt(bundle, key)) {
                    // Int values are widened to long attributes.
                    attributes.put(key, bundle.getInt(key).toLong())
                } else if (isDouble(bundle, key)) {
                    attributes.put(key, bundle.getDouble(key))
                }
            }
            return attributes.build()
        }

        /**
         * Null values are skipped and Ints are widened to Long. Values of any other type, such as
         * Float, are dropped without notice.
         */
        public fun pairsToAttributes(vararg attrPair: Pair<String, Any?>): Attributes {
            val attributes: AttributesBuilder = Attributes.builder()
            attrPair.forEach { item ->
                item.second?.let {
                    val key = item.first
                    when (it) {
                        is String -> attributes.put(key, it)
                        is Long -> attributes.put(key, it)
                        is Boolean -> attributes.put(key, it)
                        is Int -> attributes.put(key, it.toLong())
                        is Double -> attributes.put(key, it)
                    }
                }
            }
            return attributes.build()
        }

        private fun addRootSpan(spanName: String, instrumentationScopeName: String, spanAttributes: Attributes?) {
            Timber.i("Adding Root Span: $spanName")
            // setNoParent starts a new trace no matter which context is current.
            val rootSpan = GlobalOpenTelemetry.getTracer(instrumentationScopeName)
                .spanBuilder(spanName).setNoParent().startSpan()
            rootSpan.makeCurrent()
            spanAttributes?.let { attrs -> rootSpan.setAllAttributes(attrs) }
            spanStack.addFirst(SsOtelSpan(spanName, true, Span.current()))
        }

        private fun endRootSpan() {
            Timber.i("Closing Root Span: ${spanStack.firstOrNull()?.spanName}")
            if (spanStack.isNotEmpty()) {
                closeAllSpans()
            }
            Context.root().makeCurrent()
        }

        private fun addChildSpan(spanName: String, instrumentationScopeName: String, spanAttributes: Attributes?) {
            // A span with the same name as the top one is ignored, so repeated calls for one step
            // do not nest duplicates.
            if (spanStack.first().spanName == spanName) {
                return
            }

            // The parent is the span on top of the stack, wrapped into the current context.
            val childSpan = GlobalOpenTelemetry.getTracer(instrumentationScopeName).spanBuilder(spanName)
                .setParent(Context.current().with(spanStack.first().span)).startSpan()
            childSpan.makeCurrent()
            spanAttributes?.let { attrs -> childSpan.setAllAttributes(attrs) }
            spanStack.addFirst(SsOtelSpan(spanName, false, Span.current()))
        }

        private fun endChildSpan() {
            Timber.i("Closing Span: ${spanStack.firstOrNull()?.spanName}")
            // Ends the top span, then makes its parent current again so later events attach to it.
            spanStack.removeFirstOrNull()?.span?.end()
            spanStack.firstOrNull()?.span?.makeCurrent()
        }

        /**
         * Ends every tracked span, the root included, and empties the stack. It does not change
         * the current context.
         */
        public fun closeAllSpans() {
            Timber.i("Closing All spans")
            spanStack.forEach {
                it.span.end()
            }
            spanStack.clear()
        }

        private fun endSpan() {
            // Child spans close one at a time. Reaching the root closes everything still open.
            if (spanStack.isNotEmpty() && !spanStack.first().isRoot) {
                endChildSpan()
            } else if (spanStack.isNotEmpty() && spanStack.first().isRoot) {
                endRootSpan()
            }
        }

        private fun isBoolean(bundle: Bundle, element: String): Boolean {
            return try {
                bundle.get(element) is Boolean
            } catch (exception: Exception) {
                false
            }
        }

        private fun isInt(bundle: Bundle, element: String): Boolean {
            return try {
                // Each typed getter returns the default when the key holds another type, so each
                // check passes only for its own type. A stored value equal to the sentinel default
                // counts as absent.
                bundle.getInt(element, Integer.MIN_VALUE) != Integer.MIN_VALUE
            } catch (exception: Exception) {
                false
            }
        }

        private fun isLong(bundle: Bundle, element: String): Boolean {
            return try {
                bundle.getLong(element, Long.MIN_VALUE) != Long.MIN_VALUE
            } catch (exception: Exception) {
                false
            }
        }

        private fun isDouble(bundle: Bundle, element: String): Boolean {
            return try {
                bundle.getDouble(element, Double.MIN_VALUE) != Double.MIN_VALUE
            } catch (exception: Exception) {
                false
            }
        }

        private fun isString(bundle: Bundle, element: String): Boolean {
            return try {
                // A missing or non-string value makes getString return null, and !! then throws
                // into the catch, giving false. An empty string also gives false.
                bundle.getString(element)?.length!! > 0
            } catch (exception: Exception) {
                false
            }
        }
    }
}

/**
 * Uses Any as the type argument, because the carrier is never read.
 */
fun getSsOtelHeaders(): Map<String, String> {
    return getSsOtelHeadersGeneric<Any>()
}

/**
 * The carrier is null because the setter ignores it and writes each header into the local map; T
 * only types the setter's carrier parameter. The map holds whatever fields the globally registered
 * propagator writes for the current context, and it is empty when the propagator writes none.
 */
fun <T> getSsOtelHeadersGeneric(): Map<String, String> {
    val headers: MutableMap<String, String> = mutableMapOf()
    GlobalOpenTelemetry.getPropagators().textMapPropagator.inject(
        Context.current(),
        null,
        TextMapSetter<Call<T>> { _, key, value ->
            headers[key] = value
        })
    return headers
}
