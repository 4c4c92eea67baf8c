/*
 * Navigation key visible only inside its module, with the same two fields as GeofenceEntryPoint.
 */
package com.normetra.mobile.features.automations.views

import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import kotlinx.serialization.Serializable

/**
 * Like the public entry point, it is serializable so it survives back stack saving and restoring.
 */
@Serializable
internal data class GeofenceWrapperRoute(
    val missingPermission: GeofenceRequiredPermission?,
    val shouldShowOverview: Boolean,
) : NavKey
