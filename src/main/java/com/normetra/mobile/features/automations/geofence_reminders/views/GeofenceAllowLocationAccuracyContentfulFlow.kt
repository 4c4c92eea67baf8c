/*
 * Drives the location-accuracy step of the geofence flow. Unlike the runtime-permission steps, the
 * view model raises events both for opening the settings and for reporting that accuracy is on.
 * Each event is forwarded and then acknowledged. On each resume the view model reloads the
 * accuracy setting, and the primary click decides from the collected uiState instead of asking the
 * view model directly.
 */
package com.normetra.mobile.features.automations.geofence_reminders.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationAccuracyUIEvent
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationAccuracyViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Location accuracy is a Play services setting, not a runtime permission: the primary button
 * opens its settings, and the state is read again on each resume.
 */
@Composable
fun GeofenceAllowLocationAccuracyContentfulFlow(
    viewModel: GeofenceAllowLocationAccuracyViewModel = koinViewModel(),
    onEnableLocationAccuracyServices: () -> Unit,
    onDeclineLocationAccuracyServices: () -> Unit,
    onSkipRemindersClick: () -> Unit,
    onReturnToAutomationsClicked: () -> Unit,
    onMissingPermission: (GeofenceRequiredPermission) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The effect restarts on each change to the list and handles only its first event.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                GeofenceAllowLocationAccuracyUIEvent.ProceedToGeofenceRemindersScreen -> onReturnToAutomationsClicked()
                is GeofenceAllowLocationAccuracyUIEvent.ProceedToNextPermissionScreen -> onMissingPermission(event.geofencePermission)
                // Opening the settings is reported back as an event, not called directly, so the
                // primary click only asks the view model through goToLocationSettings.
                GeofenceAllowLocationAccuracyUIEvent.RouteToLocationSettings -> onEnableLocationAccuracyServices()
                // This event is handed back to the view model rather than to a caller callback.
                GeofenceAllowLocationAccuracyUIEvent.LocationAccuracyEnabled -> viewModel.onLocationAccuracyEnabled()
            }
            // Called for every event, including the two that never leave this composable.
            viewModel.eventHandled(event)
        }
    }
    // Also runs on the first resume, so the accuracy state is loaded as the screen first appears
    // and again after a return from the settings.
    OnResumeEffect { viewModel.loadLocationAccuracySettings() }
    GeofencePermissionContentfulScreen(
        rootId = viewModel.rootId,
        onBack = onDeclineLocationAccuracyServices,
        onClose = onDeclineLocationAccuracyServices,
        onPrimaryClick = {
            if (uiState.locationAccuracyEnabled) viewModel.onLocationAccuracyEnabled() else viewModel.goToLocationSettings()
        },
        onSecondaryClick = onSkipRemindersClick,
    )
}
