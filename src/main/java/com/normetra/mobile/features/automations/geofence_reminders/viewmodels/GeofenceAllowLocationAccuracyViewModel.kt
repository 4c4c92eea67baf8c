/*
 * Backs the screen that asks the user to turn on location accuracy. It combines a boolean flag and
 * a list of pending one-shot events into one UI state for the screen to observe. Each action adds
 * an event to that list. The events route to location settings or move on to the reminders screen
 * or the next missing permission. The screen must call eventHandled after acting on an event so
 * that it is removed.
 */
package com.normetra.mobile.features.automations.geofence_reminders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationAccuracyUIEvent.LocationAccuracyEnabled
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationAccuracyUIEvent.ProceedToGeofenceRemindersScreen
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationAccuracyUIEvent.ProceedToNextPermissionScreen
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationAccuracyUIEvent.RouteToLocationSettings
import com.normetra.mobile.services.LocationAccuracyPermissionStatusService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GeofenceAllowLocationAccuracyViewModel(
    val rootId: String,
    private val locationAccuracyPermissionStatusService: LocationAccuracyPermissionStatusService,
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
) : ViewModel() {
    private val locationAccuracyEnabledState = MutableStateFlow(false)
    private val uiEvents = MutableStateFlow<List<GeofenceAllowLocationAccuracyUIEvent>>(listOf())

    /**
     * The state is rebuilt whenever either flow emits. WhileSubscribed stops the combine when
     * nothing collects, and the default state shows until the first combined value.
     */
    val uiState: StateFlow<GeofenceAllowLocationAccuracyUIState> = combine(locationAccuracyEnabledState, uiEvents) { locationAccuracyEnabled, uiEvents ->
        GeofenceAllowLocationAccuracyUIState(
            locationAccuracyEnabled = locationAccuracyEnabled,
            uiEvents = uiEvents,
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        GeofenceAllowLocationAccuracyUIState()
    )

    /**
     * Adds LocationAccuracyEnabled only when the service reports true. Otherwise no event is added
     * and the screen stays as it is.
     */
    fun loadLocationAccuracySettings() {
        viewModelScope.launch {
            if (playServicesLocationAccuracyEnabled()) {
                uiEvents.update { it + LocationAccuracyEnabled }
            }
        }
    }

    private suspend fun playServicesLocationAccuracyEnabled(): Boolean {
        return locationAccuracyPermissionStatusService()
    }

    /**
     * An empty list of missing permissions means everything is granted. Otherwise only the first
     * missing permission is passed along as the next screen to show.
     */
    fun onLocationAccuracyEnabled() {
        viewModelScope.launch {
            val missingPermissions = geofenceSystemPermissionsUseCase()

            if (missingPermissions.isEmpty()) {
                uiEvents.update { it + ProceedToGeofenceRemindersScreen }
            } else {
                uiEvents.update { it + ProceedToNextPermissionScreen(missingPermissions.first()) }
            }
        }
    }

    fun goToLocationSettings() {
        uiEvents.update { it + RouteToLocationSettings }
    }

    /**
     * The list minus operation removes only the first equal element, so an event that was added
     * twice needs two calls.
     */
    fun eventHandled(handledEvent: GeofenceAllowLocationAccuracyUIEvent) {
        uiEvents.update { it - handledEvent }
    }
}
