/*
 * Holds the address form's state: the entered and suggested addresses, the time zone and residence
 * type, and the option lists the form offers.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.address

import com.normetra.mobile.features.settings.location.new_location.enums.States
import com.normetra.mobile.features.settings.location.new_location.screens.time_zone.TimeZoneEnum
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

/**
 * Every field has a default, so an empty instance starts with HOUSE, no time zone, empty county
 * and residence-type lists, and state names from the States entries' toString.
 */
data class EditAddressData(
    val address: LocationAddress = constructAddress(),
    val timeZoneEnum: TimeZoneEnum? = null,
    val residenceType: ResidenceType = ResidenceType.HOUSE,
    val suggestedAddress: LocationAddress = constructAddress(),
    val states: List<String> = States.entries.map { it.toString() },
    val ukCounties: List<String> = emptyList(),
    val residenceTypes: List<ResidenceType> = emptyList()
)
