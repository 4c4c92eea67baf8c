/*
 * Wraps the Amplitude analytics client and its experiment client behind AmplitudeManager. Events
 * and user properties go to the analytics instance, which is built lazily on first use with IP
 * address and location tracking disabled and session events on. Variant lookups read from the
 * experiment client, which is created in the constructor and fetched again each time a user ID is
 * set. Results are converted to AmplitudeVariant.
 */
package com.normetra.mobile.analytics.amplitude

import android.content.Context
import android.os.Bundle
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.TrackingOptions
import com.amplitude.android.events.Identify
import com.amplitude.common.Logger
import com.amplitude.experiment.Experiment
import com.amplitude.experiment.ExperimentClient
import com.amplitude.experiment.ExperimentConfig
import com.amplitude.experiment.Variant
import com.normetra.mobile.core.App
import com.normetra.mobile.utils.extensions.toMap

class AmplitudeManagerImpl(context: Context) : AmplitudeManager {

    private val apiKey = "YOUR_AMPLITUDE_API_KEY"
    private val trackingOptions = TrackingOptions()
        .disableIpAddress() // disable ip address tracking
        .disableLatLng() // disable lat lng tracking

    private val amplitudeConfiguration = Configuration(
        apiKey = apiKey,
        context = context,
        trackingOptions = trackingOptions,
        trackingSessionEvents = true,
    )
    private val amplitude by lazy {
        Amplitude(amplitudeConfiguration).apply {
            logger.logMode = Logger.LogMode.DEBUG
        }
    }

    override fun setUserId(userId: String) {
        // Skips the setter when the ID is unchanged, but the fetch below still runs on every call.
        if (amplitude.getUserId() != userId) {
            amplitude.setUserId(userId)
        }
        // once userId is set, we need to fetch the variants for the user
        experimentClient.fetch()
    }

    /**
     * Built during construction, unlike the lazy analytics instance, and set to fetch again when
     * the Amplitude identity changes. The application context must be an App, or the cast throws.
     */
    private val experimentClient: ExperimentClient = Experiment.initializeWithAmplitudeAnalytics(
        context.applicationContext as App,
        "YOUR_EXPERIMENT_DEPLOYMENT_KEY",
        ExperimentConfig.builder().debug(false).automaticFetchOnAmplitudeIdentityChange(true).build(),
    )

    override fun logEvent(event: String, extras: Map<String, Any>) {
        amplitude.track(event, extras)
    }

    override fun logEvent(event: String, extras: Bundle) {
        amplitude.track(event, extras.toMap())
    }

    override fun setUserProperties(properties: Map<String, String>) {
        // Copies the caller's map before passing it on.
        val userProperties = buildMap {
            putAll(properties)
        }

        amplitude.identify(
            userProperties = userProperties,
        )
    }

    override fun identify(property: String, value: String) {
        val identify = Identify().set(property, value)
        amplitude.identify(identify)
    }

    override fun allVariants(): List<AmplitudeVariant> =
        experimentClient.all().map { it.value.toExperimentVariant() }

    override fun variant(experimentName: String): AmplitudeVariant? =
        experimentClient.variant(experimentName).toExperimentVariant()
}

private fun Variant.toExperimentVariant(): AmplitudeVariant =
    AmplitudeVariant(
        key,
        value,
        payload,
        expKey,
        metadata.orEmpty(),
    )
