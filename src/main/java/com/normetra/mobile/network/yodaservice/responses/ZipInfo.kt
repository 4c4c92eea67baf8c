/*
 * Holds a city, state and county as plain strings.
 */
package com.normetra.mobile.network.yodaservice.responses

data class ZipInfo(
    val city: String,
    val state: String,
    val county: String
)
