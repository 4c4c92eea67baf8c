// Stand-in for Amplitude Experiment (com.amplitude:experiment-android-client, not served). A plain
// stand-in with no network: fetch() finds no experiments, so every flag reads as the empty variant
// and the app takes its default path.
package com.amplitude.experiment

import android.app.Application
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

class Variant @JvmOverloads constructor(
    @JvmField val value: String? = null,
    @JvmField val payload: Any? = null,
    @JvmField val expKey: String? = null,
    @JvmField val key: String? = null,
    @JvmField val metadata: Map<String, Any>? = null,
)

class ExperimentConfig private constructor(
    val debug: Boolean,
    val automaticFetchOnAmplitudeIdentityChange: Boolean,
) {
    class Builder {
        private var debug = false
        private var automaticFetch = false
        fun debug(debug: Boolean) = apply { this.debug = debug }
        fun automaticFetchOnAmplitudeIdentityChange(enabled: Boolean) = apply { automaticFetch = enabled }
        fun build() = ExperimentConfig(debug, automaticFetch)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

interface ExperimentClient {
    fun fetch(): Future<ExperimentClient>
    fun variant(key: String): Variant
    fun all(): Map<String, Variant>
}

object Experiment {
    /**
     * apiKey and config are ignored here and no request is ever made, whereas the Amplitude SDK
     * fetches the user's variants from its server.
     */
    @JvmStatic
    fun initializeWithAmplitudeAnalytics(
        application: Application,
        apiKey: String,
        config: ExperimentConfig,
    ): ExperimentClient = OfflineExperimentClient()
}

private class OfflineExperimentClient : ExperimentClient {
    private val variants = emptyMap<String, Variant>()
    override fun fetch(): Future<ExperimentClient> = CompletableFuture.completedFuture(this)
    override fun variant(key: String): Variant = variants[key] ?: Variant()
    override fun all(): Map<String, Variant> = variants
}
