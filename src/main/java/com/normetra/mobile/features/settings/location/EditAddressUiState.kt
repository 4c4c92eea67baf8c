/*
 * Immutable state for the address editing screen, rebuilt by the view model on each combined
 * emission.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * addressErrors reuses AddressInfo so each field can carry its own error, and postalCodeInfo stays
 * null until the first emission fills it in.
 */
data class EditAddressUiState(
    val isLoading: Boolean = false,
    val isModified: Boolean = false,
    val country: SsCountry = SsCountry.US,
    val address: AddressInfo = AddressInfo(),
    val addressErrors: AddressInfo = AddressInfo(),
    val addresses: List<PaymentAddress> = emptyList(),
    val zones: List<Zone> = emptyList(),
    val residenceTypes: List<ResidenceType> = emptyList(),
    val allowStateSelection: Boolean = false,
    val postalCodeInfo: PostalCodeInfo? = null
)
