/*
 * Finds the geofence entry whose location id matches the given details. Missing details, location
 * or id give null, and the first match wins.
 */
package com.normetra.mobile.data.repositories.geofencing

import com.normetra.mobile.datastore.geofencing.GeofenceData
import com.normetra.mobile.network.yodaservice.responses.LocationDetails

private suspend fun locationGeofenceData(
    geofenceData: List<GeofenceData>,
    locationDetails: LocationDetails?,
): GeofenceData? {
    val locationId = locationDetails?.location?.locationId ?: return null
    return geofenceData.find { it.locationId == locationId }
}
