/*
 * A location name with a nullable integer time zone, wrapped by NewLocationRequestBody.
 */
package com.normetra.mobile.network.yodaservice.requests

data class Location(
    val locationName: String,
    val timeZone: Int?,
)
