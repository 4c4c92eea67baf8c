/*
 * One-shot events for that screen, either a failed save or a celebration to show.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

sealed class GeofenceArmingRemindersUiEvent {
    data object SaveFailed : GeofenceArmingRemindersUiEvent()
    data object ShowCelebration : GeofenceArmingRemindersUiEvent()
}
