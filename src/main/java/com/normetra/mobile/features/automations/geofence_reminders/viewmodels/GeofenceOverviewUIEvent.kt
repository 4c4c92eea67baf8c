/*
 * One-shot navigation events from the overview screen: go straight to the reminders screen, or go
 * to a permission screen carrying one permission to request.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

sealed class GeofenceOverviewUIEvent {
    data object ProceedToGeofenceRemindersScreen : GeofenceOverviewUIEvent() {
        override fun toString(): String = "ProceedToGeofenceRemindersScreen"
    }

    data class ProceedToPermissionScreen(
        val geofencePermission: GeofenceRequiredPermission
    ) : GeofenceOverviewUIEvent()
}
