/*
 * Shows the geofence reminder overview as a Contentful-driven screen and turns the view model's
 * queued UI events into navigation. The public composable collects the view model's state and
 * handles one pending event per change of the event list. It then hands the view model's root id
 * and its next handler to a private screen, which maps Contentful navigation actions onto the
 * caller's callbacks.
 */
package com.normetra.mobile.features.automations.geofence_reminders.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.contentful.ui.ContentfulComposableScreen
import com.normetra.mobile.contentful.ui.ContentfulNavigation
import com.normetra.mobile.features.automations.geofence_reminders.use_case.GeofenceRequiredPermission
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceOverviewUIEvent
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceOverviewViewModel
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun GeofenceOverviewContentfulFlow(
    viewModel: GeofenceOverviewViewModel = koinViewModel(),
    navigateToMissingPermissionScreen: (GeofenceRequiredPermission) -> Unit,
    goToGeofencingScreen: () -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
) {
    val state by viewModel.uiState.collectAsState()

    // Handle the oldest pending UI event, then mark it as handled
    LaunchedEffect(state.uiEvents) {
        // An empty event list does nothing until the state delivers a new list.
        state.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                GeofenceOverviewUIEvent.ProceedToGeofenceRemindersScreen -> goToGeofencingScreen()
                is GeofenceOverviewUIEvent.ProceedToPermissionScreen ->
                    navigateToMissingPermissionScreen(event.geofencePermission)
            }
            // The effect is keyed on uiEvents, so a new list from the view model restarts it, and
            // the effect then acts on whatever event is now first.
            viewModel.eventHandled(event)
        }
    }

    // The screen's Finish action calls viewModel.onNextClicked; any navigation that follows
    // arrives later through uiEvents.
    GeofenceAllowOverviewContentfulScreen(
        id = viewModel.rootId,
        onBack = onBack,
        onClose = onClose,
        onNextClicked = viewModel::onNextClicked,
    )
}

@Composable
private fun GeofenceAllowOverviewContentfulScreen(
    id: String,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onNextClicked: () -> Unit,
) {
    Box {
        ContentfulComposableScreen(
            startingId = id,
            onNavigationAction = { navigation ->
                when (navigation) {
                    // Back is matched as a single object, while Close and Finish are matched by
                    // type; every other navigation action is ignored.
                    ContentfulNavigation.Back -> onBack()
                    is ContentfulNavigation.Close -> onClose()
                    is ContentfulNavigation.Finish -> onNextClicked()
                    else -> {}
                }
            },
            modifier = Modifier.fillMaxSize(),
        )
    }
}
