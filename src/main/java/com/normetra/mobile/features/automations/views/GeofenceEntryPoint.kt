/*
 * Navigation 3 destination key holding a geofence permission that may be null, plus a flag for
 * showing the overview.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import kotlinx.serialization.Serializable

/**
 * The generated serializer lets a saved back stack store and restore this key.
 */
@Serializable
data class GeofenceEntryPoint(
    val missingPermission: GeofenceRequiredPermission?,
    val shouldShowOverview: Boolean,
) : NavKey
