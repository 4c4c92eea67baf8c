/*
 * Runs the Wi-Fi scanning step of geofence reminder setup by connecting a view model to a
 * content-driven screen. The public composable collects the view model's state and handles the
 * first pending event by calling the matching navigation callback, then reports that event back to
 * the view model. It also reloads the scan settings on every resume. The private composable shows
 * the content from the view model's root id and turns its navigation actions into callbacks or
 * view model calls.
 */
package com.normetra.mobile.features.arming_reminders.geofence_reminders.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.arming_reminders.geofence_reminders.viewmodels.GeofenceAllowWifiScanningUIEvent
import com.normetra.mobile.features.arming_reminders.geofence_reminders.viewmodels.GeofenceAllowWifiScanningUIState
import com.normetra.mobile.features.arming_reminders.geofence_reminders.viewmodels.GeofenceAllowWifiScanningViewModel
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun GeofenceAllowWifiScanningContentfulFlow(
    viewModel: GeofenceAllowWifiScanningViewModel = koinViewModel(),
    goToLocationAccuracySettings: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    goToGeofenceReminderScreen: () -> Unit,
    goToMissingPermissionScreen: (GeofenceRequiredPermission) -> Unit,
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the event list, so the effect runs again whenever the state carries a different
    // list. Each run handles only the list's first event.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { uiEvent ->
            when (uiEvent) {
                GeofenceAllowWifiScanningUIEvent.ProceedToGeofenceRemindersScreen -> {
                    goToGeofenceReminderScreen()
                }
                is GeofenceAllowWifiScanningUIEvent.ProceedToNextPermissionScreen -> {
                    goToMissingPermissionScreen(uiEvent.geofencePermission)
                }
                GeofenceAllowWifiScanningUIEvent.RouteToLocationSettings -> {
                    goToLocationAccuracySettings()
                }
                // This event does not navigate; it tells the view model to finish the content
                // flow.
                GeofenceAllowWifiScanningUIEvent.WifiScanningEnabled -> {
                    viewModel.finishContentfulFlow()
                }
            }
            // Called after the callback has run, so an event is marked handled only once it has
            // been acted on.
            viewModel.eventHandled(uiEvent)
        }
    }

    // Keyed on the lifecycle owner, so the observer is registered again if the owner changes. The
    // observer is removed on dispose, so the view model is not called after the screen leaves.
    DisposableEffect(lifecycleOwner) {
        // Reload the Wi-Fi scan settings each time the screen resumes, e.g. after returning from system settings
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.loadWifiScanSettings()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Skip and settings actions go to view model methods instead of straight to navigation. Any
    // resulting navigation comes back through the events handled above.
    GeofenceAllowWifiScanningScreen(
        uiState = uiState,
        id = viewModel.rootId,
        onBack = onBack,
        onClose = onClose,
        onSkipClicked = viewModel::onSkipClicked,
        goToWifiScanSettings = viewModel::goToLocationSettings
    )
}

@Composable
private fun GeofenceAllowWifiScanningScreen(
    uiState: GeofenceAllowWifiScanningUIState,
    id: String,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onSkipClicked: () -> Unit,
    goToWifiScanSettings: () -> Unit,
) {
    Box(
        modifier = Modifier
    ) {
        ContentfulComposableScreen(
            startingId = id,
            modifier = Modifier.fillMaxSize(),
            onNavigationAction = { action ->
                when (action) {
                    ContentfulNavigation.Back -> {
                        onBack.invoke()
                    }

                    is ContentfulNavigation.Close -> {
                        onClose.invoke()
                    }

                    is ContentfulNavigation.Finish -> {
                        when (action.source) {
                            ContentfulNavigation.Finish.Source.PrimaryButton -> {
                                // While scanning is already enabled, a primary-button press is
                                // ignored here. Otherwise the press counts as a skip.
                                if (!uiState.wifiScanningEnabled) {
                                    onSkipClicked()
                                }
                            }

                            // The secondary button always asks the view model to open the location
                            // settings, whatever the scanning state.
                            ContentfulNavigation.Finish.Source.SecondaryButton -> {
                                goToWifiScanSettings()
                            }

                            else -> {}
                        }
                    }

                    else -> {}
                }
            },
        )
    }
}
