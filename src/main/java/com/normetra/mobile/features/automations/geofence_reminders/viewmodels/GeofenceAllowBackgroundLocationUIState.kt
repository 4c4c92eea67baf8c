/*
 * Screen state holding pending navigation events, which start empty, so nothing is pending at
 * first.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

data class GeofenceAllowBackgroundLocationUIState(
    val uiEvents: List<GeofenceAllowBackgroundLocationUIEvent> = emptyList()
)
