/*
 * Location-accuracy screen state: whether accuracy is on, plus undelivered events. By default
 * accuracy is off and there are no events.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

data class GeofenceAllowLocationAccuracyUIState(
    val locationAccuracyEnabled: Boolean = false,
    val uiEvents: List<GeofenceAllowLocationAccuracyUIEvent> = emptyList(),
)
