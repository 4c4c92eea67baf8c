/*
 * Pairs an OpenTelemetry Span with its name and whether it is a root.
 */
package com.normetra.mobile.analytics

import io.opentelemetry.api.trace.Span

data class SsOtelSpan (
    val spanName: String,
    val isRoot: Boolean,
    val span: Span
)
