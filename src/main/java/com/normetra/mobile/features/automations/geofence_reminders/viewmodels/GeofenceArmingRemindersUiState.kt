/*
 * Pairs the screen state, which starts at Loading, with pending one-shot events, which start
 * empty.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

data class GeofenceArmingRemindersUiState(
    val state: GeofenceArmingRemindersState = GeofenceArmingRemindersState.Loading,
    val events: List<GeofenceArmingRemindersUiEvent> = emptyList(),
)
