/*
 * Configures OpenTelemetry tracing for an API environment: setupOtel stops any earlier tracer
 * provider, resets the global instance, builds a batching OTLP/HTTP exporter aimed at the
 * environment's collector and registers a new SDK globally with W3C trace-context propagation.
 * currentTracerProvider keeps the last provider so that a repeat call can shut it down first.
 */
package com.normetra.mobile.analytics.ssotel

import com.normetra.mobile.utils.ApiEnvironment
import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import io.opentelemetry.context.propagation.ContextPropagators
import io.opentelemetry.exporter.otlp.http.trace.OtlpHttpSpanExporter
import io.opentelemetry.sdk.OpenTelemetrySdk
import io.opentelemetry.sdk.resources.Resource
import io.opentelemetry.sdk.trace.SdkTracerProvider
import io.opentelemetry.sdk.trace.export.BatchSpanProcessor
import io.opentelemetry.semconv.ServiceAttributes
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber

private const val TRACE_URL_PATH = "traces"
private const val STG_PREFIX = "stg"
private const val QA_PREFIX = "qa"
private const val VERSION = "/v1"

// Environment specific URLs
private const val STG_COLLECTOR_URL: String = "https://otel-collector-bridge.services.stg.example"
private const val QA_COLLECTOR_URL: String = "https://otel-collector-bridge.services.qa.example"
private const val PROD_COLLECTOR_URL: String = "https://otel-collector-bridge.services.example"

private var currentTracerProvider: SdkTracerProvider? = null

fun setupOtel(api: ApiEnvironment) {
    // The old provider is stopped before the reset, because buildAndRegisterGlobal fails if a
    // global instance is already registered.
    currentTracerProvider?.shutdown()
    GlobalOpenTelemetry.resetForTest()

    val endpoint = getOtelTracesUrl(api.otelPrefix)
    Timber.v("Otel Collector Endpoint: %s", endpoint)

    // The default resource is merged with service.name app-android, and the added resource wins on
    // any conflicting key.
    val resource = Resource.getDefault()
        .merge(
            Resource.create(
                Attributes.of(ServiceAttributes.SERVICE_NAME, "app-android")
            )
        )

    val sdkTracerProvider = SdkTracerProvider.builder()
        .addSpanProcessor(
            BatchSpanProcessor.builder(
                OtlpHttpSpanExporter.builder()
                    .setEndpoint(endpoint.toString())
                    .build()
            )
                .build()
        )
        .setResource(resource)
        .build()
    currentTracerProvider = sdkTracerProvider

    OpenTelemetrySdk.builder()
        .setTracerProvider(sdkTracerProvider)
        .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
        .buildAndRegisterGlobal()
}

private fun getOtelTracesUrl(env: String): HttpUrl {
    // The prefix is trimmed and then matched exactly; any value that matches neither qa nor stg
    // falls back to the production collector.
    val baseUrl = when (env.trim()) {
        QA_PREFIX -> QA_COLLECTOR_URL
        STG_PREFIX -> STG_COLLECTOR_URL
        else -> PROD_COLLECTOR_URL
    }
    // newBuilder resolves the absolute path /v1 against the base URL, then adds the traces
    // segment, giving a path of /v1/traces.
    return baseUrl.toHttpUrl()
        .newBuilder(VERSION)!!
        .addPathSegment(TRACE_URL_PATH)
        .build()
}
