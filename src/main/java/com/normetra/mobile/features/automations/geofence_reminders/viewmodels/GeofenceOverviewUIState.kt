/*
 * Screen state holding the queued navigation events not yet handled.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

data class GeofenceOverviewUIState(
    val uiEvents: List<GeofenceOverviewUIEvent> = listOf()
)
