package com.normetra.mobile.features

/**
 * Platform-agnostic interface for checking feature availability.
 */
interface AppFeatures {
    /**
     * Checks if a feature is available for the currently logged-in user.
     */
    fun isFeatureAvailable(feature: AppFeature): Boolean

    /**
     * Returns a list of all features that match the given [query] against their search ontology
     * and are currently available to the user.
     */
    fun getAvailableFeaturesMatching(query: String): List<AppFeature>
}
