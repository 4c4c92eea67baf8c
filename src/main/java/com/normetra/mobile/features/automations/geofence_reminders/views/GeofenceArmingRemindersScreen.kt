/*
 * Renders the settings screen for geofence arming reminders. A route composable gets the view
 * model from Koin and collects its UI state with lifecycle awareness. It passes that state to a
 * stateless screen, which draws a loading, error or loaded view. The loaded view shows a map
 * centred on the stored geofence and two toggles. Each toggle copies the current GeofenceData with
 * one flag changed and sends it up through saveGeofence. One-shot events in the state become local
 * dialog flags and are then reported back through handleEvent.
 */
package com.normetra.mobile.features.automations.geofence_reminders.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.maps.model.LatLng
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.controls.ToggleType
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.response_dialog.ResponseDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.response_dialog.ResponseDialogImageSize
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.charSequenceResource
import com.normetra.mobile.contentful.ui.ContentfulStringProvider
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.datastore.geofencing.GeofenceData
import com.normetra.mobile.features.arming_reminders.geofence_reminders.views.GeofencingMap
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceArmingRemindersState
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceArmingRemindersUiEvent
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceArmingRemindersUiState
import com.normetra.mobile.features.automations.geofence_reminders.viewmodels.GeofenceArmingRemindersViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * Width divided by height for the map; for example, a 390 dp wide map is drawn 300 dp tall (390 /
 * 1.3).
 */
private const val MAP_ASPECT_RATIO = 1.3f

@Composable
fun GeofenceArmingRemindersRoute(onBackPressed: () -> Unit) {
    val viewModel: GeofenceArmingRemindersViewModel = koinViewModel()
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so onScreenViewed runs once each time the route enters composition, not on
    // every recomposition or state update.
    LaunchedEffect(Unit) {
        viewModel.onScreenViewed()
    }

    ContentfulStringProvider {
        // The back lambda calls onExit first and then the caller's onBackPressed through also. The
        // screen uses it both for the toolbar icon and for dismissing the load-error dialog.
        GeofenceArmingRemindersScreen(
            uiState = state.value,
            saveGeofence = { viewModel.saveGeofence(it) },
            handleEvent = { viewModel.eventHandled(it) },
            onBackPressed = { viewModel.onExit().also { onBackPressed() } }
        )
    }
}

@Composable
internal fun GeofenceArmingRemindersScreen(
    uiState: GeofenceArmingRemindersUiState,
    saveGeofence: (GeofenceData) -> Unit,
    handleEvent: (GeofenceArmingRemindersUiEvent) -> Unit,
    onBackPressed: () -> Unit
) {
    // These flags are held with remember, so they survive recomposition but reset when the screen
    // leaves composition.
    var showGeofenceError by remember { mutableStateOf(false) }
    var showSaveErrorDialog by remember { mutableStateOf(false) }
    var showCelebrationDialog by remember { mutableStateOf(false) }

    // Runs again whenever the events value changes. Each run handles only the first event, so any
    // later event is picked up only once handleEvent leads to a new events value.
    LaunchedEffect(uiState.events) {
        val event = uiState.events.firstOrNull() ?: return@LaunchedEffect
        when (event) {
            GeofenceArmingRemindersUiEvent.SaveFailed -> showSaveErrorDialog = true
            GeofenceArmingRemindersUiEvent.ShowCelebration -> showCelebrationDialog = true
        }
        // The dialog flag is set before the event is reported, so the dialog stays up even after
        // the event is handled.
        handleEvent(event)
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = contentfulString(R.string.contentful_2X459zlbNnSbbbxwkIialp).toString(),
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
        content = { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                when (val screenState = uiState.state) {
                    GeofenceArmingRemindersState.Error -> {
                        // Error draws nothing inside the box. It only raises the flag, and the
                        // dialog below then appears over the empty page.
                        showGeofenceError = true
                    }

                    is GeofenceArmingRemindersState.Loaded -> {
                        GeofenceArmingRemindersContent(
                            uiState = screenState,
                            onUpdateGeofence = saveGeofence
                        )
                    }

                    // While loading, a loading dialog covers the empty content area.
                    GeofenceArmingRemindersState.Loading -> LoadingDialog()
                }
            }
        }
    )

    // Dismissing the load error clears the flag and also leaves the screen, because onBackPressed
    // runs onExit and then navigation.
    if (showGeofenceError) {
        GeofenceErrorDialog(
            onDismiss = {
                showGeofenceError = false
                onBackPressed()
            }
        )
    }

    // A save failure reuses the same dialog, but dismissing it only closes the dialog and keeps
    // the user on the screen.
    if (showSaveErrorDialog) {
        GeofenceErrorDialog(
            onDismiss = { showSaveErrorDialog = false }
        )
    }

    // Both the button and an outside dismissal only hide the celebration dialog; neither one
    // navigates.
    if (showCelebrationDialog) {
        ResponseDialog(
            headline = contentfulString(R.string.contentful_4nWF4a2N6TLlWXuuliW1XH),
            body = contentfulString(R.string.contentful_2IZRxd7pWhzj9tbxmEl7U1),
            image = {},
            imageSize = ResponseDialogImageSize.Large,
            onDismissRequest = { showCelebrationDialog = false },
            buttonText = contentfulString(R.string.contentful_3mwcjxJbAygb2ESuvhtWZo).toString(),
            onButtonClick = { showCelebrationDialog = false }
        )
    }
}

/**
 * Lays out the loaded view from top to bottom: a description, the map, then a section with the
 * arrival and leaving toggles.
 */
@Composable
fun GeofenceArmingRemindersContent(
    modifier: Modifier = Modifier,
    uiState: GeofenceArmingRemindersState.Loaded,
    onUpdateGeofence: (GeofenceData) -> Unit
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val spacing = SsTheme.spacing.s
        BodyMediumText(
            contentfulString(R.string.contentful_433KpHriu0yhh3uwlc7z3W),
            modifier = Modifier.padding(top = spacing, start = SsTheme.spacing.l, end = SsTheme.spacing.l)
        )

        // The map only displays the geofence centre built from the stored latitude and longitude;
        // no change callback is passed to it.
        GeofencingMap(
            modifier = Modifier
                .padding(top = SsTheme.spacing.s)
                .fillMaxWidth()
                .aspectRatio(MAP_ASPECT_RATIO),
            coordinates = LatLng(uiState.geofenceData.latitude, uiState.geofenceData.longitude)
        )

        SectionViewGroup {
            // The checked state is read from uiState, so a tap only sends a copy with
            // arrivalEnabled changed. The toggle shows the new value only after new state arrives.
            RowComponent(
                modifier = Modifier.background(SsTheme.colors.bgSurface),
                title = { RowTitle(contentfulString(R.string.contentful_3S3Y5KtqJKIRUOkGmaTFKx)) },
                rightDetail = {
                    Toggle(
                        checked = uiState.geofenceData.arrivalEnabled,
                        type = ToggleType.Empty,
                        onCheckedChange = {
                            onUpdateGeofence(uiState.geofenceData.copy(arrivalEnabled = it))
                        }
                    )
                },
            )
            // Works like the arrival row but changes only leavingEnabled, leaving arrivalEnabled
            // and the coordinates as they are in the current data.
            RowComponent(
                modifier = Modifier.background(SsTheme.colors.bgSurface),
                title = { RowTitle(contentfulString(R.string.contentful_64IJ3vG7kUMsp48sXft58v)) },
                rightDetail = {
                    Toggle(
                        checked = uiState.geofenceData.leavingEnabled,
                        type = ToggleType.Empty,
                        onCheckedChange = {
                            onUpdateGeofence(uiState.geofenceData.copy(leavingEnabled = it))
                        }
                    )
                },
            )
        }
    }
}

/**
 * Both the OK button and an outside dismissal call the same onDismiss, so each caller sets in one
 * place what closing the dialog does.
 */
@Composable
private fun GeofenceErrorDialog(onDismiss: () -> Unit) {
    InfoDialog(
        headline = charSequenceResource(R.string.preactivation_generic_error_headline),
        body = charSequenceResource(R.string.geofence_error_message),
        buttons = {
            Button(
                text = charSequenceResource(R.string.okay),
                onClick = { onDismiss() },
                hierarchy = Button.Hierarchy.Primary,
            )
        },
        onDismissRequest = onDismiss,
    )
}

@Preview
@Composable
fun GeofenceArmingRemindersScreenPreview() {
    // The preview draws only an empty theme wrapper and none of the screen content.
    SsTheme { }
}
