/*
 * One-shot events for the location-accuracy screen: open location settings, accuracy turned on, or
 * move onward. The next-permission case carries which geofence permission comes next.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

sealed class GeofenceAllowLocationAccuracyUIEvent {
    data object RouteToLocationSettings : GeofenceAllowLocationAccuracyUIEvent()
    data object LocationAccuracyEnabled : GeofenceAllowLocationAccuracyUIEvent()
    data object ProceedToGeofenceRemindersScreen : GeofenceAllowLocationAccuracyUIEvent()
    data class ProceedToNextPermissionScreen(val geofencePermission: GeofenceRequiredPermission): GeofenceAllowLocationAccuracyUIEvent()
}
