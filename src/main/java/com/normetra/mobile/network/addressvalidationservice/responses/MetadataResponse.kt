package com.normetra.mobile.network.addressvalidationservice.responses

/**
 * Represents additional data about the address
 *
 * @param county the county this address is located in
 * @param timeZone the time zone
 * @param residencyType The type of residence
 */
data class MetadataResponse(
    val county: String = "",
    val timeZone: String = "",
    val residencyType: ResidencyType = ResidencyType.Street
)
