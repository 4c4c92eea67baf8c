/*
 * Holds the location name, both contact lists and whether another primary or secondary contact may
 * be added; every field has an empty or false default.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import com.normetra.mobile.network.yodaservice.responses.Contact

data class EmergencyContactScreenData(
    val locationName: String = "",
    val primaryContacts: List<Contact> = emptyList(),
    val secondaryContacts: List<Contact> = emptyList(),
    val canAddPrimaryContact: Boolean = false,
    val canAddSecondaryContact: Boolean = false
)
