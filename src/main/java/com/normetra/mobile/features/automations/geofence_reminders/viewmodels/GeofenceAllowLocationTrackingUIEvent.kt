/*
 * These are one-shot navigation events: go to the geofence reminders screen, or open the screen
 * for one missing required permission.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

sealed class GeofenceAllowLocationTrackingUIEvent {
    data object ProceedToGeofenceRemindersScreen : GeofenceAllowLocationTrackingUIEvent()

    data class ProceedToNextPermissionScreen(val geofencePermission: GeofenceRequiredPermission) : GeofenceAllowLocationTrackingUIEvent()
}
