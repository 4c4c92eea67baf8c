/*
 * Shows a screen for editing a property's name. The route collects the view model's UI state. If
 * loading fails, it shows a toast and goes back. While loading, it shows a loading dialog.
 * Otherwise it shows the editing screen. The screen keeps the typed name as local state and
 * compares it with state.propertyName to decide whether Save is enabled. The route makes the same
 * comparison to decide whether leaving needs confirmation. One-shot events in state.uiEvents
 * report save success or failure. The screen reacts to the first event in the list, then passes it
 * to the view model's eventHandled.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.property_name

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import com.normetra.mobile.ui_library.common.ErrorDialog
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun EditPropertyNameRoute(
    onBackPressed: () -> Unit,
    viewModel: EditPropertyNameViewModel = koinViewModel()
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // This flag is remembered in the route, outside the when, so the leave dialog stays visible
    // over whichever branch is currently showing.
    var showLeaveDialog by remember { mutableStateOf(false) }

    when {
        // Runs once when isErrorLoading becomes true, not again on each recomposition while it
        // stays true.
        uiState.isErrorLoading -> {
            LaunchedEffect(Unit) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                // The toast is shown before navigating back, using the context captured when this
                // composition ran.
                onBackPressed()
            }
        }

        uiState.isLoading -> {
            LoadingDialog(text = stringResource(R.string.settings_loading_message))
        }

        else -> {
            EditPropertyNameScreen(
                state = uiState,
                handleEvent = { event -> viewModel.eventHandled(event) },
                onSaveClicked = { viewModel.onSavePropertyName(it) },
                onBackPressed = { propertyName ->
                    // Ask for confirmation before leaving with an unsaved name change
                    if (uiState.propertyName != propertyName) {
                        showLeaveDialog = true
                    } else {
                        onBackPressed()
                    }
                }
            )
        }
    }

    // This is drawn after the when block, so it appears on top. Both choices clear the flag, and
    // only onLeave navigates.
    if (showLeaveDialog) {
        ConfirmLeaveDialog(
            onStay = { showLeaveDialog = false },
            onLeave = {
                showLeaveDialog = false
                onBackPressed()
            }
        )
    }
}

@Composable
internal fun EditPropertyNameScreen(
    state: EditPropertyUiState,
    handleEvent: (EditPropertyNameUiEvent) -> Unit,
    onSaveClicked: (newPropertyName: String) -> Unit,
    onBackPressed: (propertyName: String) -> Unit
) {
    // The field is seeded from state.propertyName only on first composition. Later changes to
    // state.propertyName do not overwrite what the user has typed.
    var propertyName by remember { mutableStateOf(state.propertyName) }
    var showErrorDialog by remember { mutableStateOf(false) }

    // The effect is keyed on the uiEvents list, so it restarts whenever a different list arrives.
    // Each run reacts only to the first event. Any further event is seen only if a new list is
    // emitted after handleEvent.
    LaunchedEffect(state.uiEvents) {
        state.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                EditPropertyNameUiEvent.OnSaveSuccess -> {
                    // On success the screen leaves through the same callback as a back press. The
                    // route therefore navigates directly only if state.propertyName equals the
                    // typed name at that moment; otherwise it shows the leave dialog.
                    onBackPressed(propertyName)
                }

                EditPropertyNameUiEvent.OnSaveFailed -> {
                    showErrorDialog = true
                }
            }
            handleEvent(event)
        }
    }

    when {
        // The saving check comes before the refreshing check, so at most one loading dialog shows,
        // and saving wins when both flags are set.
        state.isSaving -> {
            LoadingDialog(text = stringResource(R.string.saving))
        }

        state.isRefreshing -> {
            LoadingDialog(text = stringResource(R.string.settings_loading_message))
        }

        else -> {}
    }

    // Save is enabled only when the typed name differs from state.propertyName and is not blank.
    // For example, "Home" changed to "Home 2" enables it. Changing it back to "Home", or typing
    // only spaces, disables it.
    Scaffold(
        containerColor = SsTheme.colors.bgPageVar,
        topBar = {
            val isSaveButtonEnabled = state.propertyName != propertyName && propertyName.isNotBlank()
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.edit_property_name),
                hasNavigationIcon = true,
                onNavigationIconClick = { onBackPressed(propertyName) },
                actions = {
                    Button(
                        text = stringResource(R.string.action_settings_save),
                        onClick = {
                            onSaveClicked(propertyName)
                        },
                        hierarchy = Button.Hierarchy.Tertiary,
                        enabled = isSaveButtonEnabled,
                        isCompact = true
                    )
                }
            )
        }
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .padding(SsTheme.spacing.m)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BodyLargeText(stringResource(R.string.edit_property_name_body_text))
            Spacer(modifier = Modifier.height(height = SsTheme.spacing.s))
            // An empty or whitespace-only name marks the field as an error and shows the
            // required-name helper text. The same blank check keeps Save disabled.
            val isNameFieldError = propertyName.isBlank()
            val nameFieldError = if (propertyName.isBlank()) {
                stringResource(R.string.property_name_required)
            } else {
                null
            }
            TextInput(
                text = propertyName,
                placeHolder = stringResource(R.string.location_name_hint),
                label = stringResource(R.string.property_name),
                helperText = nameFieldError,
                maxCharacterCount = 32,
                isError = isNameFieldError,
                onValueChange = {
                    propertyName = it
                }
            )
        }
    }

    // Retry saves the currently typed name again. Cancel goes through the back callback, so an
    // unsaved change still triggers the leave confirmation.
    if (showErrorDialog) {
        ErrorDialog(
            onRetry = {
                showErrorDialog = false
                onSaveClicked(propertyName)
            },
            onCancel = {
                showErrorDialog = false
                onBackPressed(propertyName)
            }
        )
    }

    // The system back gesture uses the same callback as the toolbar's navigation icon, so both go
    // through the unsaved-change check.
    BackHandler {
        onBackPressed(propertyName)
    }
}

@Preview(showBackground = true)
@Composable
private fun EditPropertyNameRoutePreview() {
    SsTheme {
        // The route is previewed with its default koinViewModel argument and a back callback that
        // does nothing.
        EditPropertyNameRoute(onBackPressed = {})
    }
}
