/*
 * Classifies a capability plan as business or residential, with Unknown for anything else.
 */
package com.normetra.mobile.network.yodaservice.enums

enum class CapabilityPlanType {
    Business,
    Residential,
    Unknown;

    companion object {
        /**
         * The match ignores case, so "business" gives Business and "" gives Unknown.
         */
        fun fromString(value: String) =
            entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Unknown
    }
}
