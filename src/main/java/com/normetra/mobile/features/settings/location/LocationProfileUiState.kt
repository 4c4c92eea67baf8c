/*
 * Holds one immutable snapshot of the location profile screen, including one-shot events waiting
 * to be handled.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsLocation
import com.normetra.mobile.network.yodaservice.enums.SsCountry

/**
 * The defaults describe the screen before any subscription data arrives.
 */
data class LocationProfileUiState(
    val isLoading: Boolean = false,
    val isModified: Boolean = false,
    val location: SsLocation? = null,
    val country: SsCountry = SsCountry.US,
    val hasBaseStation: Boolean = false,
    val hasPoliceDispatch: Boolean = false,
    val hasAccessToPins: Boolean = false,
    val events: List<LocationProfileEvent> = emptyList(),
)
