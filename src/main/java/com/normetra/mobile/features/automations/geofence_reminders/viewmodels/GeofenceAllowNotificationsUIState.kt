/*
 * Pending notification-step events, empty by default, meaning nothing awaits handling.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

data class GeofenceAllowNotificationsUIState(
    val uiEvents: List<GeofenceAllowNotificationsUIEvent> = emptyList()
)
