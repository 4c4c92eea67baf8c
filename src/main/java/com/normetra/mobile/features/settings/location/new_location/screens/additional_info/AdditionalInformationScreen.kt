/*
 * Shows and edits one free-text additional-information value for a location. The route picks one
 * of three states from the view model: it closes with a toast when loading failed, shows a loading
 * dialog while loading, and otherwise shows the editor. The editor keeps the typed text in local
 * state and enables saving only when that text differs from uiState.additionalInfo. It reads
 * one-shot save results from uiState.uiEvents and hands each one back through handleEvent. Every
 * exit path, including save success, goes through the route's back callback, which asks for
 * confirmation when the text differs from the stored value.
 */
package com.normetra.mobile.features.settings.location.new_location.screens.additional_info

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.ui_library.common.ConfirmLeaveDialog
import com.normetra.mobile.ui_library.common.ErrorDialog
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun AdditionalInformationRoute(
    onBackPressed: () -> Unit,
    viewModel: AdditionalInformationViewModel = koinViewModel(),
) {
    // Collection pauses whenever the lifecycle drops below STARTED, so uiState only updates while
    // the screen is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    var showErrorDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current

    // isErrorLoading is checked before isLoading, so an error wins even if both flags are true.
    when {
        uiState.isErrorLoading -> {
            // Runs once while isErrorLoading holds, not again on each recomposition.
            LaunchedEffect(Unit) {
                Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
                onBackPressed()
            }
        }
        uiState.isLoading -> LoadingDialog(text = stringResource(id = R.string.settings_loading_message))
        else -> {
            // Leaving compares the edited text with the stored value: stored "Gate 12" and edited
            // "Gate 12" leave at once, while edited "Gate 12B" opens ConfirmLeaveDialog instead.
            AdditionalInformationScreen(
                uiState = uiState,
                handleEvent = { viewModel.eventHandled(it) },
                onSaveClicked = { viewModel.onSaveAdditionalInfo(it) },
                onBackPressed = { updatedAdditionalInformation ->
                    if (uiState.additionalInfo != updatedAdditionalInformation) {
                        showErrorDialog = true
                    } else {
                        onBackPressed()
                    }
                },
            )
        }
    }

    // Modal to show when the user tries to exit the screen without saving their changes
    if (showErrorDialog) {
        // Both choices clear the flag; Leave clears it before navigating, so the dialog is not
        // left open if the route stays composed.
        ConfirmLeaveDialog(
            onStay = { showErrorDialog = false },
            onLeave = {
                showErrorDialog = false
                onBackPressed()
            },
        )
    }
}

@Composable
fun AdditionalInformationScreen(
    uiState: AdditionalInfoUiState,
    handleEvent: (AdditionalInfoUiEvent) -> Unit,
    onSaveClicked: (String) -> Unit,
    onBackPressed: (String) -> Unit,
) {
    val additionalInformationInitialValue = uiState.additionalInfo
    // remember has no key, so the text is seeded from uiState only on first composition. Later
    // changes to uiState.additionalInfo do not overwrite what the user typed, but they do change
    // the save button's enabled comparison.
    var updatedAdditionalInformation: String by remember { mutableStateOf(additionalInformationInitialValue) }
    var showErrorDialog by remember { mutableStateOf(false) }

    // The effect restarts each time the uiEvents list changes and handles only its first element
    // per run. Any later events wait until the list changes again.
    LaunchedEffect(uiState.uiEvents) {
        uiState.uiEvents.firstOrNull()?.let { event ->
            when (event) {
                AdditionalInfoUiEvent.OnSaveFailed -> showErrorDialog = true
                // The current edited text is passed on, so the route leaves directly only if it
                // equals uiState.additionalInfo at that moment.
                AdditionalInfoUiEvent.OnSaveSuccess -> onBackPressed(updatedAdditionalInformation)
            }
            handleEvent(event)
        }
    }

    when {
        // These dialogs draw over the Scaffold, which is still composed beneath them. isSaving
        // takes priority when both flags are set.
        uiState.isSaving -> LoadingDialog(text = stringResource(id = R.string.saving))
        uiState.isRefreshing -> LoadingDialog(text = stringResource(id = R.string.settings_loading_message))
    }

    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(id = R.string.contentful_3KrDvVnx6OBkSUt5LquN7E),
                hasNavigationIcon = true,
                onNavigationIconClick = { onBackPressed(updatedAdditionalInformation) },
                actions = {
                    Button(
                        text = stringResource(R.string.action_settings_save),
                        hierarchy = Button.Hierarchy.Tertiary,
                        onClick = { onSaveClicked(updatedAdditionalInformation) },
                        enabled = additionalInformationInitialValue != updatedAdditionalInformation,
                    )
                },
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { savedPadding ->
        Column(
            modifier = Modifier
                .padding(savedPadding)
                .padding(SsTheme.spacing.m)
                .fillMaxSize(),
        ) {
            BodyLargeText(text = contentfulString(id = R.string.contentful_4ahf7kxI9rHhwPacEfW9No))

            Spacer(modifier = Modifier.height(SsTheme.spacing.m))

            TextInput(
                text = updatedAdditionalInformation,
                label = contentfulString(id = R.string.contentful_f4AZJcE9ctyGeSpyA4u3t).toString(),
                maxCharacterCount = 260,
                onValueChange = { updatedAdditionalInformation = it },
            )
        }
    }

    if (showErrorDialog) {
        // Retry resends the same edited text. Cancel takes the normal back path, so unsaved text
        // still triggers the route's confirm dialog.
        ErrorDialog(
            onRetry = {
                showErrorDialog = false
                onSaveClicked(updatedAdditionalInformation)
            },
            onCancel = {
                showErrorDialog = false
                onBackPressed(updatedAdditionalInformation)
            },
        )
    }

    // System back follows the same check as the toolbar arrow, so both paths confirm unsaved
    // edits.
    BackHandler {
        onBackPressed(updatedAdditionalInformation)
    }
}

@Preview(showBackground = true)
@Composable
fun AdditionalInformationScreenPreview() {
    SsTheme {
        // With all flags false and empty text on both sides, the preview shows the editor with
        // saving disabled.
        AdditionalInformationScreen(
            uiState = AdditionalInfoUiState(
                isLoading = false,
                isErrorLoading = false,
                isSaving = false,
                isRefreshing = false,
                additionalInfo = "",
                uiEvents = listOf(),
            ),
            handleEvent = {},
            onSaveClicked = {},
            onBackPressed = {},
        )
    }
}
