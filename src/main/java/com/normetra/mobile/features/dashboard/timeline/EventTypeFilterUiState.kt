/*
 * Holds two flags telling which event-type filters are currently selected.
 */
package com.normetra.mobile.features.dashboard.timeline

data class EventTypeFilterUiState(
    val commonEventSelected: Boolean = false,
    val personOnPropertySelected: Boolean = false,
)
