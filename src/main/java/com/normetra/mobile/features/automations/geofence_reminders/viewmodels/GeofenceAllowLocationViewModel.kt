/*
 * Turns a queue of one-shot navigation events into UI state for the location step of geofence
 * reminders. onLocationEnabled asks the permissions use case what is still required and appends
 * one event: go to the reminders screen, or go to the screen for the first missing permission. The
 * screen must call eventHandled after acting on an event, or the event stays in the list and keeps
 * showing up in uiState. Denial flags are read and written directly through the preferences
 * object.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.services.SystemFineLocationPermissionStatusService
import com.normetra.mobile.utils.SystemPermissionsDeniedPreferences

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GeofenceAllowLocationViewModel(
    private val rootId: String,
    private val systemFineLocationPermissionStatusService: SystemFineLocationPermissionStatusService,
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val systemPermissionsPreviouslyDeniedPrefs: SystemPermissionsDeniedPreferences
) : ViewModel() {

    private val uiEvents = MutableStateFlow(listOf<GeofenceAllowLocationTrackingUIEvent>())
    /**
     * Each change to the event list produces a new state. The list itself is held in uiEvents, so
     * pending events are kept even while nothing is collecting.
     */
    val uiState: StateFlow<GeofenceAllowLocationTrackingUIState> = uiEvents.map {
        GeofenceAllowLocationTrackingUIState(it)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        GeofenceAllowLocationTrackingUIState(emptyList())
    )

    fun getRootId() = rootId
    fun fineLocationEnabled() = systemFineLocationPermissionStatusService()

    fun onLocationEnabled() {
        viewModelScope.launch {
            val requiredSystemPermissions = geofenceSystemPermissionsUseCase()
            // An empty result means no further permission is required.
            if (requiredSystemPermissions.isEmpty()) {
                uiEvents.update { it + GeofenceAllowLocationTrackingUIEvent.ProceedToGeofenceRemindersScreen }
            } else {
                // Ask for the first permission that is still missing
                uiEvents.update {
                    it + GeofenceAllowLocationTrackingUIEvent.ProceedToNextPermissionScreen(requiredSystemPermissions.first())
                }
            }
        }
    }

    fun eventHandled(handledEvent: GeofenceAllowLocationTrackingUIEvent) {
        // List minus removes only the first equal element, so an event queued twice needs one call
        // for each copy.
        uiEvents.update { it - handledEvent }
    }

    fun markLocationPermissionDenied() {
        systemPermissionsPreviouslyDeniedPrefs.markLocationPermissionDenied()
    }

    fun locationPermissionPreviouslyDenied(): Boolean {
        return systemPermissionsPreviouslyDeniedPrefs.locationPermissionPreviouslyDenied()
    }
}
