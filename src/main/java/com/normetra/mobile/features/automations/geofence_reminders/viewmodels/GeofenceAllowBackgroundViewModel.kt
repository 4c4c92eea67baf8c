/*
 * Runs the screen that asks for background location access. Pending one-shot UI events sit in a
 * list inside a MutableStateFlow, and that list is mapped into the UI state the screen collects.
 * Once background location is on, the remaining geofence permissions are fetched and one event is
 * queued: go to the next permission screen, or go to the reminders screen. The screen must call
 * eventHandled after acting on each event, or the event stays in the state. A background-location
 * denial is written to and read back from stored preferences.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.services.SystemBackgroundLocationPermissionStatusService
import com.normetra.mobile.utils.SystemPermissionsDeniedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GeofenceAllowBackgroundViewModel(
    val rootId: String,
    private val backgroundLocationUseCase: SystemBackgroundLocationPermissionStatusService,
    private val geofenceSystemPermissionUseCase: GeofenceSystemPermissionsUseCase,
    private val systemPermissionsPreviouslyDeniedPrefs: SystemPermissionsDeniedPreferences
) : ViewModel() {
    private val uiEvents: MutableStateFlow<List<GeofenceAllowBackgroundLocationUIEvent>> =
        MutableStateFlow(emptyList())
    /**
     * Starts with an empty event list. WhileSubscribed without a timeout stops the mapping as soon
     * as the last collector leaves and restarts it on the next subscription.
     */
    val uiState: StateFlow<GeofenceAllowBackgroundLocationUIState> = uiEvents.map {
        GeofenceAllowBackgroundLocationUIState(
            uiEvents = it
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        GeofenceAllowBackgroundLocationUIState(emptyList())
    )


    fun backgroundLocationEnabled() = backgroundLocationUseCase()

    fun onBackgroundLocationEnabled() {
        viewModelScope.launch {
            val permissions = geofenceSystemPermissionUseCase()
            // An empty permission list means nothing else is needed, so the flow ends at the
            // reminders screen.
            if (permissions.isEmpty()) {
                uiEvents.update { it + GeofenceAllowBackgroundLocationUIEvent.ProceedToGeofenceRemindersScreen }
            } else {
                // Only the first of the remaining permissions travels with the event.
                uiEvents.update { it + GeofenceAllowBackgroundLocationUIEvent.ProceedToNextPermissionScreen(permissions.first()) }
            }
        }
    }

    /**
     * List minus removes only the first equal element, so a duplicate queued event stays until it
     * is handled again.
     */
    fun eventHandled(handledEvent: GeofenceAllowBackgroundLocationUIEvent) =
        uiEvents.update { it - handledEvent }

    fun markBackgroundLocationPermissionDenied() {
        systemPermissionsPreviouslyDeniedPrefs.markBackgroundLocationDenied()
    }

    fun backgroundLocationPermissionPreviouslyDenied() =
        systemPermissionsPreviouslyDeniedPrefs.backgroundLocationPreviouslyDenied()


}
