/*
 * Drives the notifications step of the geofence permission flow. It forwards and acknowledges the
 * first pending UI event, reports prompt results and resume checks to the view model, and picks
 * what the primary button does. The difference from the location steps is a platform check: below
 * Android 13, POST_NOTIFICATIONS is not a runtime permission, so the settings screen is the only
 * way to turn notifications on.
 */
package com.normetra.mobile.features.automations.geofence_reminders.views

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowNotificationsUIEvent
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceAllowNotificationsViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Asks for the notifications permission. Once it was denied and the system no longer shows its
 * prompt, the primary button opens the notification settings instead.
 */
@Composable
fun GeofenceAllowNotificationsContentfulFlow(
    viewModel: GeofenceAllowNotificationsViewModel = koinViewModel(),
    hasDeniedPermissionToNotifications: () -> Boolean,
    onEnableNotifications: () -> Unit,
    onDeclineNotifications: () -> Unit,
    onSkipRemindersClick: () -> Unit,
    onMissingPermission: (GeofenceRequiredPermission) -> Unit,
    onReturnToAutomationsClicked: () -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Restarts on each change to the event list and handles its first entry.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                GeofenceAllowNotificationsUIEvent.ProceedToGeofenceRemindersScreen -> onReturnToAutomationsClicked()
                is GeofenceAllowNotificationsUIEvent.ProceedToNextPermissionScreen -> onMissingPermission(event.geofencePermission)
            }
            // Called after the callback, for both kinds of event.
            viewModel.eventHandled(event)
        }
    }
    // A denial from the prompt is recorded through markNotificationsDenied, which later clicks
    // read back as notificationsPreviouslyDenied.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.onNotificationsEnabled() else viewModel.markNotificationsDenied()
    }
    // Runs on every resume, including the first, so notifications turned on in the settings move
    // the flow on.
    OnResumeEffect {
        if (viewModel.armingReminderNotificationsEnabled()) viewModel.onNotificationsEnabled()
    }
    GeofencePermissionContentfulScreen(
        rootId = viewModel.rootId,
        onBack = onDeclineNotifications,
        onClose = onDeclineNotifications,
        onPrimaryClick = {
            when {
                // Checked before the version check, so notifications that are already on proceed
                // on any Android version.
                viewModel.armingReminderNotificationsEnabled() -> viewModel.onNotificationsEnabled()
                // Before API 33 (TIRAMISU) the permission cannot be requested at runtime, so the
                // click goes straight to the settings.
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> onEnableNotifications()
                // From API 33 on, the settings are opened only when both the view model and the
                // caller report a denial. Otherwise the system prompt is launched.
                viewModel.notificationsPreviouslyDenied() && hasDeniedPermissionToNotifications() -> onEnableNotifications()
                else -> launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        },
        onSecondaryClick = onSkipRemindersClick,
    )
}
