/*
 * Builds a search destination from each app feature, skipping features that have no URL or no
 * search terms.
 */
package com.normetra.mobile.features.settings.search

import com.normetra.mobile.features.AppFeature

class SettingsSearchRepositoryImpl : SettingsSearchRepository {
    /**
     * The deep link URL is used over the web URL when both exist.
     */
    override suspend fun getSearchDestinations(): List<SearchDestination> =
        AppFeature.entries.mapNotNull { feature ->
            SearchDestination(
                name = feature.displayName,
                url = feature.deepLinkUrl ?: feature.webUrl ?: return@mapNotNull null,
                searchTerms = feature.searchTerms.takeIf { it.isNotEmpty() } ?: return@mapNotNull null,
            )
        }
}
