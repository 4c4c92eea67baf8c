/*
 * Drives a step that asks for notification permission before geofence reminders. Once
 * notifications are enabled, it asks the permissions use case what is still missing and queues one
 * navigation event. Events sit in a list flow that is mapped into the exposed UI state. The screen
 * acts on each event and must pass it to eventHandled, or it stays in the state and is seen again.
 * The notification status and the denial flag are read and written straight through the injected
 * service and preferences.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.services.ArmingReminderPushNotificationPermissionStatusService
import com.normetra.mobile.utils.SystemPermissionsDeniedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GeofenceAllowNotificationsViewModel(
    private val armingReminderPushNotificationPermissionStatusService: ArmingReminderPushNotificationPermissionStatusService,
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val systemPermissionsPreviouslyDeniedPrefs: SystemPermissionsDeniedPreferences,
    val rootId: String,
) : ViewModel() {
    private val uiEvents: MutableStateFlow<List<GeofenceAllowNotificationsUIEvent>> = MutableStateFlow(emptyList())
    /**
     * WhileSubscribed() stops the mapping when no collector remains, but queued events live in
     * uiEvents and survive until handled.
     */
    val uiState: StateFlow<GeofenceAllowNotificationsUIState> = uiEvents
        .map { GeofenceAllowNotificationsUIState(it) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), GeofenceAllowNotificationsUIState(emptyList()))

    fun armingReminderNotificationsEnabled() = armingReminderPushNotificationPermissionStatusService()

    fun onNotificationsEnabled() {
        viewModelScope.launch {
            geofenceSystemPermissionsUseCase().let { permissions ->
                if (permissions.isEmpty()) {
                    uiEvents.update { it + GeofenceAllowNotificationsUIEvent.ProceedToGeofenceRemindersScreen }
                } else {
                    // Only the first missing permission is named, so a result of two permissions
                    // queues one event for the first.
                    uiEvents.update { it + GeofenceAllowNotificationsUIEvent.ProceedToNextPermissionScreen(permissions.first()) }
                }
            }
        }
    }

    fun markNotificationsDenied() = systemPermissionsPreviouslyDeniedPrefs.markPushNotificationsDenied()

    fun notificationsPreviouslyDenied() = systemPermissionsPreviouslyDeniedPrefs.pushNotificationsPreviouslyDenied()

    fun eventHandled(handledEvent: GeofenceAllowNotificationsUIEvent) {
        // List minus removes only the first equal element, so an event queued twice needs two
        // calls to clear.
        uiEvents.update { it - handledEvent }
    }
}
