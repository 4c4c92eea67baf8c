/*
 * Turns each location-details emission into the variables map used for string substitution, with
 * the keys planName, locationName and address.
 */
package com.normetra.mobile.contentful.strings

import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.network.yodaservice.responses.LocationInfo
import com.normetra.mobile.network.yodaservice.responses.toMultilineAddress

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the location detail data to a map of variables substituted into the strings.
 */
internal class SpecialDetailsCollector(
    private val collector: FlowCollector<Map<String, String>>
) : FlowCollector<LocationDetails?> {
    override suspend fun emit(value: LocationDetails?) {
        // Null details yield an empty map, so no variables are substituted.
        val result = value?.let {
            val currentLocation: LocationInfo = value.location
            // A missing status counts as inactive, and an inactive location gets an empty
            // locationName.
            val isLocationActive: Boolean = currentLocation.status?.isActive ?: false
            val address = currentLocation.address
            // Without an address, the address variable is an empty string rather than being
            // omitted.
            val multilineAddressString = address?.toMultilineAddress() ?: ""
            mapOf(
                "planName" to currentLocation.capabilityPlanName,
                "locationName" to (
                    if (isLocationActive) currentLocation.name
                    else ""
                    ),
                "address" to multilineAddressString
            )
        } ?: mapOf()
        collector.emit(result)
    }
}
