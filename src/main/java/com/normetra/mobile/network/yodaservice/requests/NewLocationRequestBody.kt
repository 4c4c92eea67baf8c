/*
 * Wraps a Location, name plus optional time zone, in one location field.
 */
package com.normetra.mobile.network.yodaservice.requests

data class NewLocationRequestBody(
    val location: Location,
)
