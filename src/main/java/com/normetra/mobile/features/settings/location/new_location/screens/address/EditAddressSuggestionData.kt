/*
 * Pairs the entered address and a required time zone with one required suggested address and an
 * optional second one, which defaults to null.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

data class EditAddressSuggestionData(
    val inputtedAddress: LocationAddress,
    val timeZoneEnum: TimeZoneEnum,
    val suggestedAddressOne: LocationAddress,
    val suggestedAddressTwo: LocationAddress? = null
)
