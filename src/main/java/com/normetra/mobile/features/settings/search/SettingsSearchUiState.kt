/*
 * Immutable UI state holding suggestions, search destinations and optional location details;
 * defaults are empty lists and null details.
 */
package com.normetra.mobile.features.settings.search

import com.normetra.mobile.network.yodaservice.responses.LocationDetails

data class SettingsSearchUiState(
    val suggestions: List<SearchSuggestion> = emptyList(),
    val searchDestinations: List<SearchDestination> = emptyList(),
    val locationDetails: LocationDetails? = null
)
