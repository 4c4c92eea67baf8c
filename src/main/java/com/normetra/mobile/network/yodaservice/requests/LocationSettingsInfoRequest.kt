/*
 * Carries an account's location settings: address, residence type, household counts, notes, safe
 * word, time zone, contacts and signature. Only state is nullable, both contact lists default to
 * empty, and LocationSettingsInfoRequestBody wraps the whole record.
 */
package com.normetra.mobile.network.yodaservice.requests

import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class LocationSettingsInfoRequest(
    val account: String,
    val locationName: String,
    val street1: String,
    val street2: String,
    val city: String,
    val county: String,
    val country: SsCountry,
    val state: String?,
    val zip: String,
    val residenceType: ResidenceType,
    val notes: String,
    val numAdults: Int,
    val numChildren: Int,
    val safeWord: String,
    val timeZone: Int,
    val primaryContacts: List<ContactPair> = emptyList(),
    val secondaryContacts: List<ContactPair> = emptyList(),
    val signature: String,
)
