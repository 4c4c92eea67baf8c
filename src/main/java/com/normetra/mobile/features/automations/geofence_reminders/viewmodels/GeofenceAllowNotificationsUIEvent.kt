/*
 * Navigation events for the notifications step: open the screen for one still-required permission,
 * or continue to the geofence reminders screen.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

sealed class GeofenceAllowNotificationsUIEvent {
    data class ProceedToNextPermissionScreen(val geofencePermission: GeofenceRequiredPermission) :
        GeofenceAllowNotificationsUIEvent()

    data object ProceedToGeofenceRemindersScreen : GeofenceAllowNotificationsUIEvent()
}
