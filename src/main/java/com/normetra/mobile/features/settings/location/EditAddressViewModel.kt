package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsLocation

/**
 * Copies only the address fields and residence type; other location data is not carried into the
 * form.
 */
private fun SsLocation.toAddressInfo(): AddressInfo =
    AddressInfo(
        street1 = street1,
        street2 = street2,
        city = city,
        county = county,
        state = state,
        zip = zip,
        residenceType = residenceType
    )
