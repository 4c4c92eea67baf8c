/*
 * Holds address parts as plain values; only state may be null, and country is an SsCountry.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class LocationAddress(
    val street1: String,
    val street2: String,
    val crossStreet: String,
    val city: String,
    val county: String,
    val state: String?,
    val zip: String,
    val country: SsCountry,
    val locationOffset: Int
)
