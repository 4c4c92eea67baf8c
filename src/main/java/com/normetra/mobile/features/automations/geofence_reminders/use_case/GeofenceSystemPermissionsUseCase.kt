/*
 * Contract for a suspending check that returns the geofence permissions still missing.
 */
package com.normetra.mobile.features.automations.geofence_reminders.use_case

interface GeofenceSystemPermissionsUseCase {
    suspend operator fun invoke(): List<GeofenceRequiredPermission>
}
