package com.normetra.mobile.features.settings.search

interface SettingsSearchRepository {
    /**
     * The result depends on which features have a link and search terms, not on the user's data.
     */
    suspend fun getSearchDestinations(): List<SearchDestination>
}
