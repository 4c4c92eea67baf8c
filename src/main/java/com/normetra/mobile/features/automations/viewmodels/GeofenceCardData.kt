/*
 * Groups what a geofence reminder card shows: its access state, reminder count, missing
 * permissions, and whether the overview appears.
 */
package com.normetra.mobile.features.automations.viewmodels

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

public data class GeofenceCardData(
    val accessState: AutomationAccessState,
    val reminderCount: Int,
    val missingPermissions: List<GeofenceRequiredPermission>,
    val shouldShowGeofenceOverview: Boolean,
)
