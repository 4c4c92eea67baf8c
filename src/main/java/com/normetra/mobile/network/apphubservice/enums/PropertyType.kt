/*
 * Property kinds with a network code and a display label; getDescriptionsByCountry gives the
 * labels offered for a country, and getValuesByDesc turns a chosen label back into its constant.
 */
package com.normetra.mobile.network.apphubservice.enums

import com.normetra.mobile.network.yodaservice.enums.SsCountry

enum class PropertyType(val networkCode: Int, val description: String) {
    APARTMENT(1, "Apartment"),
    HOUSE(2, "House"),
    BUSINESS(3, "Business"),
    /**
     * FLAT shares network code 1 with APARTMENT, so both send the same value over the network.
     */
    FLAT(1, "Flat");

    companion object {
        fun getDescriptionsByCountry(userCountry: SsCountry): List<String> {
            val propertTypeList = when (userCountry) {
                SsCountry.US -> listOf(HOUSE, APARTMENT, BUSINESS)
                SsCountry.GB -> listOf(HOUSE, FLAT, BUSINESS)
            }
            return propertTypeList.map { it.description }
        }
        fun getValuesByDesc(desc: String): PropertyType? {
            // Matches the label exactly and case-sensitively and returns null when nothing
            // matches; for example "Flat" gives FLAT.
            return entries.firstOrNull { it.description == desc }
        }
    }
}
