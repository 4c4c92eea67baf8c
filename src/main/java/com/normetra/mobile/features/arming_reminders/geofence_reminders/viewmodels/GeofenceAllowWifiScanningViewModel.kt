/*
 * Runs the Wi-Fi scanning permission screen. It checks whether scanning is on through the status
 * service, records in preferences that the screen was shown, and picks the next destination from
 * the geofence permissions still missing. Three MutableStateFlows are combined into one uiState
 * that runs only while it is collected. Navigation and status requests are queued as events in a
 * list, and the UI must call eventHandled after acting on each one, or the event stays in every
 * later state.
 */
package com.normetra.mobile.features.arming_reminders.geofence_reminders.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.features.automations.geofence_reminders.GeofenceReminderPreferences
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceSystemPermissionsUseCase
import com.normetra.mobile.services.WifiScanningPermissionStatusService

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GeofenceAllowWifiScanningViewModel(
    val rootId: String,
    private val geofenceSystemPermissionsUseCase: GeofenceSystemPermissionsUseCase,
    private val wifiScanningPermissionStatusService: WifiScanningPermissionStatusService,
    private val geofenceReminderPreferences: GeofenceReminderPreferences,
) : ViewModel() {
    private val wifiScanningEnabledState = MutableStateFlow(false)
    private val loadingState = MutableStateFlow(false)

    private val uiEvents = MutableStateFlow<List<GeofenceAllowWifiScanningUIEvent>>(emptyList())

    /**
     * Before any collector arrives, and until combine first emits, readers see the default state
     * with isLoading true.
     */
    val uiState: StateFlow<GeofenceAllowWifiScanningUIState> =
        combine(
            wifiScanningEnabledState,
            loadingState,
            uiEvents,
        ) { wifiEnabled, isLoading, events ->
            GeofenceAllowWifiScanningUIState(wifiEnabled, isLoading, events)
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            GeofenceAllowWifiScanningUIState(),
        )

    fun loadWifiScanSettings() {
        // When scanning is off, nothing is queued, and each call made while it is on appends
        // another WifiScanningEnabled entry.
        if (wifiScanningEnabled()) {
            uiEvents.update { currentList ->
                currentList + GeofenceAllowWifiScanningUIEvent.WifiScanningEnabled
            }
        }
    }

    fun finishContentfulFlow() {
        // The shown flag is set before the permission check starts, so it is set even if the
        // coroutine is cancelled.
        geofenceReminderPreferences.markWifiScanningAsShown()

        viewModelScope.launch {
            val remainingPermissions = geofenceSystemPermissionsUseCase()
            if (remainingPermissions.isEmpty()) {
                uiEvents.update { currentList ->
                    currentList + GeofenceAllowWifiScanningUIEvent.ProceedToGeofenceRemindersScreen
                }
            } else {
                uiEvents.update { currentList ->
                    currentList +
                        GeofenceAllowWifiScanningUIEvent.ProceedToNextPermissionScreen(
                            remainingPermissions.first(),
                        )
                }
            }
        }
    }

    fun onSkipClicked() {
        finishContentfulFlow()
    }

    fun goToLocationSettings() {
        uiEvents.update { currentList ->
            currentList + GeofenceAllowWifiScanningUIEvent.RouteToLocationSettings
        }
    }

    fun eventHandled(handledEvent: GeofenceAllowWifiScanningUIEvent) {
        uiEvents.update { currentList ->
            currentList.toMutableList().apply {
                // Removes every equal entry, so duplicate queued events are cleared together, and
                // ProceedToNextPermissionScreen matches only an entry with the same permission.
                removeAll { it == handledEvent }
            }
        }
    }

    private fun wifiScanningEnabled() = wifiScanningPermissionStatusService()
}
