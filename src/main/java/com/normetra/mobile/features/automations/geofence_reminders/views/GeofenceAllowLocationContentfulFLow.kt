/*
 * Drives the fine-location step of the geofence permission flow. It follows the same pattern as
 * the background-location step: the first pending UI event goes to a navigation callback and is
 * then acknowledged. Prompt results and resume checks are reported to the view model, and the
 * primary button picks between proceeding, opening the settings and launching the system prompt.
 * Unlike the other steps, it reads the Contentful root through getRootId().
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
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationTrackingUIEvent
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowLocationViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Asks for the precise location permission. Once it was denied and the system no longer shows
 * its prompt, the primary button opens the location settings instead.
 */
@Composable
fun GeofenceAllowLocationContentfulFLow(
    viewModel: GeofenceAllowLocationViewModel = koinViewModel(),
    hasDeniedPermissionToLocation: () -> Boolean,
    onEnableLocation: () -> Unit,
    onReturnToAutomationsClicked: () -> Unit,
    onMissingPermission: (GeofenceRequiredPermission) -> Unit,
    onDeclineLocationAccess: () -> Unit,
    onSkipRemindersClick: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Restarts whenever the list changes, and takes only the first event each time.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                GeofenceAllowLocationTrackingUIEvent.ProceedToGeofenceRemindersScreen -> onReturnToAutomationsClicked()
                is GeofenceAllowLocationTrackingUIEvent.ProceedToNextPermissionScreen -> onMissingPermission(event.geofencePermission)
            }
            // Acknowledged only after the navigation callback has been called.
            viewModel.eventHandled(event)
        }
    }
    // Registered during composition. A denial from the prompt is recorded so that the next click
    // can choose the settings.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.onLocationEnabled() else viewModel.markLocationPermissionDenied()
    }
    // Catches a permission granted outside the prompt, such as in the settings, once the screen
    // resumes.
    OnResumeEffect {
        if (viewModel.fineLocationEnabled()) viewModel.onLocationEnabled()
    }
    GeofencePermissionContentfulScreen(
        rootId = viewModel.getRootId(),
        onBack = onDeclineLocationAccess,
        onClose = onDeclineLocationAccess,
        onPrimaryClick = {
            when {
                viewModel.fineLocationEnabled() -> viewModel.onLocationEnabled()
                // Both the view model's record and the caller's check must report a denial. If
                // either does not, as after the first denial while the prompt can still be shown,
                // the click falls through to the prompt again.
                viewModel.locationPermissionPreviouslyDenied() && hasDeniedPermissionToLocation() -> onEnableLocation()
                else -> launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        },
        onSecondaryClick = onSkipRemindersClick,
    )
}
