/*
 * Shows a screen for choosing a location's time zone. TimeZoneRoute reads the view model's UI
 * state and picks a branch: on a load error it shows a toast and leaves, while loading it shows a
 * loading dialog, and otherwise it renders TimeZoneScreen with callbacks bound to the view model.
 * TimeZoneScreen keeps the chosen index in local state and passes it to the save, back and retry
 * callbacks. It reacts to events listed in the state and reports each one back through
 * handleEvent. Leaving with an unsaved choice goes through a confirm-leave dialog owned by the
 * route.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.time_zone

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.inputs.DropdownInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import com.normetra.mobile.ui_library.common.ErrorDialog
import java.util.TimeZone
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TimeZoneRoute(
    onBackPressed: () -> Unit,
    viewModel: TimeZoneViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Lives in the route, not the screen, so the dialog survives whichever branch of the when
    // below is shown.
    val confirmLeaveDialogVisibilityState = remember { mutableStateOf(false) }

    when {
        // Shows the toast and leaves straight away; the effect runs once while the flag is set,
        // so recompositions do not repeat either.
        uiState.isErrorLoading -> {
            LaunchedEffect(Unit) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                onBackPressed()
            }
        }

        uiState.isLoading -> {
            LoadingDialog(text = stringResource(id = R.string.settings_loading_message))
        }

        else -> {
            // Keyed on the view model so the lambda instance stays the same across recompositions
            // and TimeZoneScreen is not handed a new callback each time.
            val handleUiEventAction = remember(viewModel) { { event: TimeZoneUiEvent -> viewModel.eventHandled(event) } }
            val onSaveAction = remember(viewModel) { { timeZone: Int -> viewModel.onSaveTimeZone(timeZone) } }
            // Leaving with a time zone other than the saved one asks for confirmation first
            val onBackAction = remember(uiState, onBackPressed) {
                { timeZone: Int ->
                    if (uiState.locationTimeZone == null || uiState.locationTimeZone != timeZone) {
                        // For example, with saved zone 3 and picked 5 the dialog opens, while
                        // picking 3 leaves directly; a null saved zone always asks.
                        confirmLeaveDialogVisibilityState.value = true
                    } else {
                        onBackPressed()
                    }
                }
            }

            TimeZoneScreen(
                uiState = uiState,
                handleEvent = handleUiEventAction,
                onSaveClicked = onSaveAction,
                onBackPressed = onBackAction
            )
        }
    }

    // Drawn after the when so the dialog sits over whatever that branch rendered.
    if (confirmLeaveDialogVisibilityState.value) {
        val onDismissAction = remember { { confirmLeaveDialogVisibilityState.value = false } }
        val onLeaveAction = remember(onBackPressed) {
            {
                // Hides the dialog before navigating so it is not left visible if this composable
                // stays on screen.
                confirmLeaveDialogVisibilityState.value = false
                onBackPressed()
            }
        }
        ConfirmLeaveDialog(onStay = onDismissAction, onLeave = onLeaveAction)
    }
}

@Composable
internal fun TimeZoneScreen(
    uiState: TimeZoneUiState,
    handleEvent: (TimeZoneUiEvent) -> Unit,
    onSaveClicked: (Int) -> Unit,
    onBackPressed: (Int) -> Unit
) {
    val showErrorDialogState = remember {
        mutableStateOf(false)
    }
    // Remembered without a key, so the seed is read only on first composition; a later change to
    // locationTimeZone does not reset the local choice, and a null saved zone starts at index 0.
    val selectedTimeZoneState = remember {
        mutableIntStateOf(
            uiState.locationTimeZone ?: 0
        )
    }

    val uiEvents = uiState.uiEvents
    // Each run handles only the first event; the effect restarts whenever the uiEvents value
    // changes.
    LaunchedEffect(key1 = uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { uiEvent ->
            when (uiEvent) {
                TimeZoneUiEvent.OnSaveFailed -> showErrorDialogState.value = true
                // The selected index goes through the route's back check, so whether the confirm
                // dialog appears depends on locationTimeZone already matching that index.
                TimeZoneUiEvent.OnSaveSuccess -> onBackPressed(selectedTimeZoneState.intValue)
            }

            handleEvent(uiEvent)
        }
    }

    when {
        // Saving wins over refreshing when both are set; either way it only overlays the scaffold.
        uiState.isSaving -> LoadingDialog(stringResource(id = R.string.saving))
        uiState.isRefreshing -> LoadingDialog(text = stringResource(id = R.string.settings_loading_message))
    }

    // The lambdas read selectedTimeZoneState when clicked, so keying remember on the callback
    // alone still sends the current choice. Save is enabled only when the choice differs from the
    // saved value: with saved 2 and picked 2 it is disabled, and a null saved value keeps it
    // enabled.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(id = R.string.time_zone),
                hasNavigationIcon = true,
                onNavigationIconClick = remember(onBackPressed) { { onBackPressed(selectedTimeZoneState.intValue) } },
                actions = {
                    Button(
                        text = stringResource(id = R.string.action_settings_save),
                        onClick = remember(onSaveClicked) { { onSaveClicked(selectedTimeZoneState.intValue) } },
                        enabled = uiState.locationTimeZone != selectedTimeZoneState.intValue,
                        isCompact = true,
                        hierarchy = Button.Hierarchy.Tertiary
                    )
                }
            )
        },
        containerColor = SsTheme.colors.bgPageVar
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(SsTheme.spacing.m)
                .fillMaxSize()
        ) {
            BodyLargeText(text = stringResource(id = R.string.time_zone_body_desc))
            Spacer(modifier = Modifier.height(SsTheme.spacing.m))

            // The shown item comes from the saved value via TimeZoneEnum, or the device's default
            // zone name when none is saved; picking an item only updates the local index.
            DropdownInput(
                modifier = Modifier.weight(1f),
                items = TimeZoneEnum.timeZones,
                selectedItem = uiState.locationTimeZone?.let {
                    TimeZoneEnum.descriptionFromIndex(it)
                } ?: TimeZone.getDefault().displayName,
                label = stringResource(id = R.string.time_zone),
                onItemSelected = remember { { index, _ -> selectedTimeZoneState.intValue = index } }
            )
        }
    }

    if (showErrorDialogState.value) {
        ErrorDialog(
            onRetry = remember(onSaveClicked) {
                {
                    // Retry hides the dialog and saves the same index again; cancel hides it and
                    // takes the normal back path with its unsaved-change check.
                    showErrorDialogState.value = false

                    onSaveClicked(selectedTimeZoneState.intValue)
                }
            },
            onCancel = remember(onBackPressed) {
                {
                    showErrorDialogState.value = false

                    onBackPressed(selectedTimeZoneState.intValue)
                }
            }
        )
    }

    // System back uses the same path as the toolbar navigation icon, so both pass the current
    // choice.
    val rememberedOnBackPressed = remember(onBackPressed) { { onBackPressed(selectedTimeZoneState.intValue) } }

    BackHandler(onBack = rememberedOnBackPressed)
}

@Preview
@Composable
private fun PreviewTimeZoneScreen() {
    // Default state, with no-op callbacks, for the design preview.
    SsTheme {
        TimeZoneScreen(
            uiState = TimeZoneUiState(),
            handleEvent = {},
            onSaveClicked = {},
            onBackPressed = {}
        )
    }
}
