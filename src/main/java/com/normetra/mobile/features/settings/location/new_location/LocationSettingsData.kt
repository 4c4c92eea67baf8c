/*
 * Bundles a location's settings into one value in which every field defaults to empty text, zero
 * or an empty list, so a blank instance needs no arguments.
 */
package com.normetra.mobile.features.settings.location.new_location

import com.normetra.mobile.network.yodaservice.requests.ContactPair

/**
 * Fields are read-only, so edits go through the generated copy().
 */
data class LocationSettingsData(
    val locationName: String = "",
    val planName: String = "",
    val address: String = "",
    val notes: String = "",
    val numAdults: Int = 0,
    val numChildren: Int = 0,
    val primaryContacts: List<ContactPair> = emptyList(),
    val secondaryContacts: List<ContactPair> = emptyList(),
    val timeZone: Int? = 0,
    val safeWord: String = "",
    val pins: Int = 0
)
