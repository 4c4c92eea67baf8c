package com.normetra.mobile.data.repositories.geofencing

import com.normetra.mobile.datastore.geofencing.GeofenceData

import kotlinx.coroutines.flow.Flow

/**
 * This repository is responsible for CRUD operations for Geofences and GeofenceData.
 * It is also responsible for re-initializing and removing geofences
 * as well as providing user's geofence data.
 */
interface GeofenceRepository {

    suspend fun upsertGeofence(geofenceData: GeofenceData)

    suspend fun removeGeofence(locationId: String)

    suspend fun clearGeofences()

    suspend fun reinitializeGeofences()

    /**
     * Not suspending, so it can be called from app start without a coroutine.
     */
    fun reinitializeGeofencesOnAppLaunch()

    /**
     * Emits every geofence record held for the user, as a list.
     */
    fun getUserGeofenceData(): Flow<List<GeofenceData>>

    /**
     * Emits the geofence data for the current location; eligibility reads only its first value.
     */
    fun getLocationGeofenceData(): Flow<GeofenceData?>

    suspend fun unregisterGeofences()
}
