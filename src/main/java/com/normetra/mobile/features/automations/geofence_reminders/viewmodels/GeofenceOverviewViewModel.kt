/*
 * Drives the geofence reminders overview screen by queueing navigation events in a flow that the
 * UI collects and acknowledges. A next click records the overview as shown, checks the missing
 * system permissions in a coroutine, and appends one event that picks the destination. The UI
 * calls eventHandled after acting on an event so it leaves the queue.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GeofenceOverviewViewModel(
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val geofenceReminderPreferences: GeofenceReminderPreferences,
    val rootId: String

) : ViewModel() {
    /**
     * Backing queue that lives as long as the view model, so pending events show up again when the
     * UI resubscribes.
     */
    private val uiEvents = MutableStateFlow(listOf<GeofenceOverviewUIEvent>())

    val uiState: StateFlow<GeofenceOverviewUIState> =
        uiEvents.map {
            GeofenceOverviewUIState(uiEvents = it)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            GeofenceOverviewUIState()
        )


    fun onNextClicked() {
        geofenceReminderPreferences.markGeofenceRemindersAsShown()
        viewModelScope.launch {
            // No missing permissions leads straight to the reminders screen
            when (val permissionsList = geofenceSystemPermissionsUseCase()) {
                // Matched by list equality, so any empty result means no permission is missing.
                listOf<GeofenceRequiredPermission>() -> {
                    uiEvents.update {
                        it + GeofenceOverviewUIEvent.ProceedToGeofenceRemindersScreen
                    }
                }

                else -> {
                    uiEvents.update {
                        // Each click reports only the first missing permission from the list.
                        it + GeofenceOverviewUIEvent.ProceedToPermissionScreen(
                            geofencePermission = permissionsList.first()
                        )
                    }
                }
            }
        }
    }

    fun eventHandled(handledEvent: GeofenceOverviewUIEvent) {
        uiEvents.update {
            // Removes only the first equal element, so two identical queued events need two calls.
            it - handledEvent
        }
    }
}
