/*
 * Holds the fixed radius used for geofences in this package.
 */
@file:JvmName("GeofenceRepositoryImplKt")

package com.normetra.mobile.data.repositories.geofencing

const val GEOFENCE_RADIUS = 100.0f
