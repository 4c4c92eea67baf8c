/*
 * Groups one warning-body case with a candidate address and time zone; as a data class, its
 * equality and copy cover all three fields.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

data class EditAddressWarningData(
    val warningBodyResourceID: EditAddressWarningBody,
    val candidateLocationAddress: LocationAddress,
    val candidateTimeZoneEnum: TimeZoneEnum
)
