/*
 * Carries an optional headline and body text, each defaulting to null.
 */
package com.normetra.mobile.features.base_station_ota.resources

data class OTAAvailableResources(
    val headline: CharSequence? = null,
    val body: CharSequence? = null
)
