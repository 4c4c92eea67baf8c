package com.normetra.mobile.analytics.amplitude

import android.os.Bundle

/**
 * Tracks events and user properties in Amplitude and reads experiment variants.
 */
interface AmplitudeManager {
    /**
     * Extras are sent as event properties; the Bundle overload converts to a map first.
     */
    fun logEvent(event: String, extras: Map<String, Any>)
    fun logEvent(event: String, extras: Bundle)

    fun setUserId(userId: String)

    fun setUserProperties(properties: Map<String, String>)

    fun identify(property: String, value: String)

    /**
     * Returns every variant the experiment client currently holds.
     */
    fun allVariants(): List<AmplitudeVariant>

    /**
     * Returns null when no variant exists for the key.
     */
    fun variant(amplitudeKey: String): AmplitudeVariant?
}
