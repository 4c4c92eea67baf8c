/*
 * Holds the integer time zone value sent with this request.
 */
package com.normetra.mobile.network.yodaservice.requests

data class TimeZoneInfoRequest(
    val timeZone: Int
)
