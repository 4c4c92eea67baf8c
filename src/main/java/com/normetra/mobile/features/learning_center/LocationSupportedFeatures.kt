package com.normetra.mobile.features.learning_center

class LocationSupportedFeatures(
    val supportedCountry: SupportedCountry,
    val supportedFeatures: Set<SupportedFeature>
) {
    /**
     * Checks the following:
     * - [countries] is empty or contains [supportedCountry]
     * - [supportedFeatures] contains all of the [features]
     * @param countries A list of SupportedCountries
     * @param features A list of SupportedFeatures that must be supported
     * @return A boolean value indicating whether both cases were met
     */
    fun check(
        countries: List<SupportedCountry>,
        features: List<SupportedFeature>
    ): Boolean {
        // An empty country list means no country restriction; e.g. countries=[] passes for any
        // supportedCountry.
        if (countries.isNotEmpty() && !countries.contains(supportedCountry)) {
            return false
        }

        // Every requested feature must be present; an empty features list passes, so check([], [])
        // is always true.
        features.forEach {
            if (!this.supportedFeatures.contains(it)) {
                return false
            }
        }
        return true
    }
}
