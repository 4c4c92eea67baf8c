/*
 * Navigation outcomes for the background location step: either go to the screen for another
 * required permission, or continue to the geofence reminders screen.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

sealed class GeofenceAllowBackgroundLocationUIEvent {
    data class ProceedToNextPermissionScreen(
        val geofencePermission: GeofenceRequiredPermission
    ) : GeofenceAllowBackgroundLocationUIEvent()

    data object ProceedToGeofenceRemindersScreen : GeofenceAllowBackgroundLocationUIEvent()
}
