/*
 * Declares what backs the geofence permissions dashboard card: listing missing permissions,
 * judging whether to show it for a location, and recording when it is shown or dismissed.
 */
package com.normetra.mobile.data.repositories.geofencing

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

interface GeofencePermissionsCardRepository {
	suspend fun getMissingPermissions(): List<GeofenceRequiredPermission>
	suspend fun checkCardEligibility(locationDetails: LocationDetails): Boolean
	suspend fun cardShown(locationId: String?)
	suspend fun cardDismissed(locationId: String?)
}
