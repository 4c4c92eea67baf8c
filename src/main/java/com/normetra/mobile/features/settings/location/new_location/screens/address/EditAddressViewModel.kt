package com.normetra.mobile.features.settings.location.new_location.screens.address

import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.LocationAddress
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

/**
 * Builds an address with no nulls except state: missing text fields become empty strings, country
 * falls back to US and locationOffset to 0, so a null locationDetails yields a blank US address.
 */
private fun constructAddress(locationDetails: LocationDetails? = null): LocationAddress {
    val address = locationDetails?.location?.address
    return LocationAddress(
        street1 = address?.street1.orEmpty(),
        street2 = address?.street2.orEmpty(),
        crossStreet = address?.crossStreet.orEmpty(),
        city = address?.city.orEmpty(),
        county = address?.county.orEmpty(),
        state = address?.state,
        zip = address?.zip.orEmpty(),
        country = address?.country ?: SsCountry.US,
        locationOffset = address?.locationOffset ?: 0
    )
}
