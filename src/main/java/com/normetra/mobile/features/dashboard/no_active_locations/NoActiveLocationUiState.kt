/*
 * Immutable state for the no-active-locations screen; a null header, body or primary button text
 * makes the screen leave that element out.
 */
package com.normetra.mobile.features.dashboard.no_active_locations

import com.normetra.mobile.core.models.CharSequenceHolder

data class NoActiveLocationUiState(
    val locationName: String = "",
    val header: CharSequenceHolder? = null,
    val body: CharSequenceHolder? = null,
    val primaryButtonText: CharSequenceHolder? = null,
    val isProjectZeroEnabled: Boolean = false
)
