/*
 * Serializable navigation route for the location accuracy permission screen.
 */
package com.normetra.mobile.features.automations.geofence_reminders.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object GeofenceAllowLocationAccuracyRoute
