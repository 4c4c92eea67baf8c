/*
 * Holds an address as nullable fields. It overlays partial updates onto a base address and builds
 * a matching error mask whose non-null fields flag the fields that fail validation.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.RegionUtility

data class AddressInfo(
        val street1: String? = null,
        val street2: String? = null,
        val city: String? = null,
        val county: String? = null,
        val state: String? = null,
        val zip: String? = null,
        val residenceType: ResidenceType? = null
) {
    companion object {
        /**
         * Shared all-null instance that isEmpty compares against.
         */
        val EMPTY = AddressInfo()
    }

    /**
     * Fields set in other win, while null fields in other keep this value, so merging EMPTY
     * returns an equal copy.
     */
    fun merge(other: AddressInfo) = AddressInfo(
            other.street1 ?: street1,
            other.street2 ?: street2,
            other.city ?: city,
            other.county ?: county,
            other.state ?: state,
            other.zip ?: zip,
            other.residenceType ?: residenceType)

    // Invalid fields are marked with a single space (or PLACEHOLDER for the residence type); valid ones stay null
    fun errors(country: SsCountry) = AddressInfo(
            if(street1.isNullOrBlank()) " " else null,
            null,
            if(city.isNullOrBlank()) " " else null,
            if(county.isNullOrBlank()) " " else null,
            if(state.isNullOrBlank()) " " else null,
            if(!RegionUtility.validateZip(country, zip)) " " else null,
            if(residenceType == null || residenceType == ResidenceType.PLACEHOLDER) ResidenceType.PLACEHOLDER else null
    )
    /**
     * Data-class equality makes this true only when every field is null, including residenceType.
     */
    fun isEmpty() = this == EMPTY
}
