/*
 * Describes one location's geofence: its id, address, coordinates, and separate flags enabling
 * arrival and leaving.
 */
package com.normetra.mobile.datastore.geofencing

import com.normetra.mobile.network.yodaservice.responses.LocationAddress

data class GeofenceData(
    val locationId: String,
    val locationAddress: LocationAddress,
    val latitude: Double,
    val longitude: Double,
    val arrivalEnabled: Boolean,
    val leavingEnabled: Boolean,
)
