/*
 * Holds the pending tracking-screen events, empty by default.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

data class GeofenceAllowLocationTrackingUIState(val uiEvents: List<GeofenceAllowLocationTrackingUIEvent> = listOf())
