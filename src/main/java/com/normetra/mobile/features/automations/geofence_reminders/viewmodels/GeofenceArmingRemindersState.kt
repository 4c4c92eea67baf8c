/*
 * Screen state for geofence arming reminders: loading, loaded with its GeofenceData, or error,
 * where only Loaded carries data.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import com.normetra.mobile.datastore.geofencing.GeofenceData

sealed class GeofenceArmingRemindersState {
    data object Loading : GeofenceArmingRemindersState()
    data class Loaded(
        val geofenceData: GeofenceData,
    ) : GeofenceArmingRemindersState()

    data object Error : GeofenceArmingRemindersState()
}
