/*
 * Wraps the location settings request in a single location field.
 */
package com.normetra.mobile.network.yodaservice.requests

data class LocationSettingsInfoRequestBody(
    val location: LocationSettingsInfoRequest,
)
