/*
 * Holds the property selector's location list, empty by default, and optional current sid.
 */
package com.normetra.mobile.ui_library.custom.property_selector

import com.normetra.mobile.network.yodaservice.responses.LocationSummary

data class PropertySelectorUiState(
    val locations: List<LocationSummary> = listOf(),
    val currentSid: String? = null
)
