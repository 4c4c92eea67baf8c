package com.normetra.mobile.features.automations.geofence_reminders.navigation

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

/**
 * Captures whether the geofencing overview should be shown and which required permission, if any, is still missing.
 */
internal data class GeofenceEntryState(
    val missingPermission: GeofenceRequiredPermission?,
    val shouldShowOverview: Boolean
)
