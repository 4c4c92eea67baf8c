/*
 * Holds one immutable snapshot of the contact-details screen, with defaults for an empty contact
 * that is not loading; loadError carries a failed load instead of field data.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.enums.SsCountry

data class ContactDetailsUiState(
    val isLoading: Boolean = false,
    val isPrimary: Boolean = false,
    val firstName: String = "",
    val lastName: String = "",
    val phoneNumber: String = "",
    val removable: Boolean = false,
    val isDisclaimerVisible: Boolean = false,
    val modified: Boolean = false,
    val country: SsCountry = SsCountry.US,
    val loadError: Throwable? = null
)
