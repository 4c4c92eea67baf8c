/*
 * Holds one contact's editable fields. The names and the phone number may be null,
 * phoneNumberLength defaults to 10, and country defaults to US.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.emergency_contacts

import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class ContactData(
    val contactIndex: Int,
    val firstName: String? = null,
    val lastName: String? = null,
    val phoneNumber: String? = null,
    val isRemovable: Boolean = true,
    val country: SsCountry = SsCountry.US,
    val phoneNumberLength: Int = 10,
)
