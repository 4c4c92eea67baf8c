/*
 * Drives the background-location step of the geofence permission flow. It collects the view
 * model's UI state, hands the first pending UI event to a navigation callback and then
 * acknowledges it, and routes the buttons of the shared Contentful page. A granted permission goes
 * to onBackgroundLocationEnabled, whether it comes from the system prompt, from a resume, or from
 * a click when access is already on. A denial is passed to markBackgroundLocationPermissionDenied,
 * so that a later click can open the settings instead of the prompt.
 */
package com.normetra.mobile.features.automations.geofence_reminders.views

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowBackgroundLocationUIEvent
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowBackgroundViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Asks for background location access. Once it was denied and the system no longer shows its
 * prompt, the primary button opens the location settings instead.
 */
@Composable
fun GeofenceAllowBackgroundPermissionsContentfulFlow(
    viewModel: GeofenceAllowBackgroundViewModel = koinViewModel(),
    hasDeniedPermissionToBackgroundLocation: () -> Boolean,
    onDeclineLocationAccess: () -> Unit,
    onSkipRemindersClick: () -> Unit,
    onEnableBackgroundLocationClick: () -> Unit,
    onMissingPermission: (GeofenceRequiredPermission) -> Unit,
    onReturnToAutomationsClicked: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Keyed on the event list, so the effect restarts whenever the list changes. Only the head is
    // handled, and a later event is reached only when eventHandled changes the list.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                GeofenceAllowBackgroundLocationUIEvent.ProceedToGeofenceRemindersScreen -> onReturnToAutomationsClicked()
                is GeofenceAllowBackgroundLocationUIEvent.ProceedToNextPermissionScreen -> onMissingPermission(event.geofencePermission)
            }
            // Acknowledged after the callback has started navigation, not before.
            viewModel.eventHandled(event)
        }
    }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.onBackgroundLocationEnabled() else viewModel.markBackgroundLocationPermissionDenied()
    }
    // Runs on the first resume and on every return to the screen. Access granted outside the
    // prompt, for example in the settings, then moves the flow on without a click.
    OnResumeEffect {
        if (viewModel.backgroundLocationEnabled()) viewModel.onBackgroundLocationEnabled()
    }
    GeofencePermissionContentfulScreen(
        rootId = viewModel.rootId,
        onBack = onDeclineLocationAccess,
        onClose = onDeclineLocationAccess,
        onPrimaryClick = {
            when {
                viewModel.backgroundLocationEnabled() -> viewModel.onBackgroundLocationEnabled()
                // The checks run in order. If access is already on, the flow proceeds. It opens
                // the settings only when the view model has recorded a denial and the caller also
                // reports the permission as denied. In every other case, such as the first click,
                // it launches the system prompt.
                viewModel.backgroundLocationPermissionPreviouslyDenied() && hasDeniedPermissionToBackgroundLocation() -> onEnableBackgroundLocationClick()
                else -> launcher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        },
        onSecondaryClick = onSkipRemindersClick,
    )
}
