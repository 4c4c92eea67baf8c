/*
 * Renders a settings page where the user turns facial recognition for automatic matching on or off
 * and saves the choice. The public composable collects the view model's state and handles one
 * pending event per run: success navigates back and failure shows error toasts, and each handled
 * event is then passed to consumeEvent. While loading, or before the setting arrives, it shows a
 * blank page-coloured box behind a loading dialog. The private overload keeps the edited toggle
 * value locally and compares it with the saved value to decide whether save is enabled and whether
 * leaving needs confirmation.
 */
package com.normetra.mobile.features.outdoor_monitoring.ui.automatic_matching

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.Link
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.extensions.shortToast
import com.normetra.mobile.core.extensions.showErrorToasts
import com.normetra.mobile.features.outdoor_monitoring.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun LocationSettingAutomaticMatchingScreen(
    viewModel: LocationSettingAutomaticMatchingViewModel = koinViewModel(),
    onShowBiometricPolicy: () -> Unit,
    onBackPressed: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // The effect restarts whenever state.event changes, but each run handles only the first event
    // in it, so any later events are reached only after the list is updated.
    LaunchedEffect(state.event) {
        state.event.firstOrNull()?.run {
            when (this) {
                LocationSettingAutomaticMatchingEvents.Success -> onBackPressed()

                LocationSettingAutomaticMatchingEvents.Failure -> context.showErrorToasts()
            }

            // Runs after either branch, so both success and failure events are handed back to the
            // view model once handled.
            viewModel.consumeEvent(this)
        }
    }

    val uiState = state.setting
    // The edit screen is composed only once a setting exists; until then a plain box keeps the
    // page background visible under the loading dialog.
    if (uiState != null) {
        LocationSettingAutomaticMatchingScreen(
            uiState = uiState,
            onBackPressed = onBackPressed,
            onSavePressed = viewModel::onSave,
            onShowBiometricPolicy = onShowBiometricPolicy,
            pageBackground = SsTheme.colors.bgPageVar,
        )
    } else {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(SsTheme.colors.bgPageVar)
        )
    }

    // Also checks for a null setting, so the blank box is always covered by the loading dialog
    // rather than shown on its own.
    if (state.isLoading || state.setting == null) {
        LoadingDialog()
    }
}

@Composable
private fun LocationSettingAutomaticMatchingScreen(
    uiState: LocationSettingAutomaticMatching,
    onBackPressed: () -> Unit,
    onSavePressed: (facialRecognition: Boolean) -> Unit,
    onShowBiometricPolicy: () -> Unit,
    pageBackground: Color,
) {
    // Keyed on uiState, so whenever a different setting object arrives, the local edit is reset to
    // that object's saved value and any unsaved change is dropped.
    var facialRecognition by remember(uiState) {
        mutableStateOf(uiState.facialRecognition)
    }

    // Not keyed on uiState, so the dialog's visibility survives a new setting arriving.
    var showUnsavedDialog by remember { mutableStateOf(false) }
    // Choosing leave calls onBackPressed without clearing this flag; choosing stay clears it and
    // keeps the edit.
    if (showUnsavedDialog) {
        UnsavedExitDialog(
            leaveOnClick = { onBackPressed() },
            stayOnClick = { showUnsavedDialog = false },
        )
    }

    // Ask for confirmation before leaving when the toggle differs from the saved value
    val onRequestGoBack = {
        if (uiState.facialRecognition != facialRecognition) {
            showUnsavedDialog = true
        } else {
            onBackPressed()
        }
    }
    // System back uses the same lambda as the toolbar icon, so both paths apply the same
    // unsaved-changes check.
    BackHandler(onBack = onRequestGoBack)

    // Save is enabled only when the feature is enabled and the toggle differs from the saved
    // value. For example, with saved true and the toggle on, save is disabled; switching the
    // toggle off enables it, and tapping save sends false.
    Scaffold(
        topBar = {
            PageTemplateLayoutToolbar(
                title = stringResource(R.string.automatic_matching),
                hasNavigationIcon = true,
                onNavigationIconClick = onRequestGoBack,
                actions = {
                    Button(
                        text = stringResource(R.string.automatic_matching_save),
                        enabled = uiState.featureEnabled && facialRecognition != uiState.facialRecognition,
                        onClick = { onSavePressed(facialRecognition) },
                        hierarchy = Button.Hierarchy.Tertiary,
                        compact = true,
                    )
                },
            )
        },
        containerColor = pageBackground,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            BodyLargeText(
                text = stringResource(R.string.automatic_matching_description),
                modifier = Modifier
                    .padding(SsTheme.spacing.m),
            )
            Link(
                text = stringResource(R.string.automatic_matching_policy_link),
                onClick = onShowBiometricPolicy,
                modifier = Modifier
                    .padding(
                        start = SsTheme.spacing.m,
                        end = SsTheme.spacing.m,
                        bottom = SsTheme.spacing.m,
                    ),
            )
            SectionViewGroup(
            ) {
                // The toggle is disabled when the feature is off, so the local value cannot
                // diverge from the saved one, and neither save nor the unsaved prompt can be
                // triggered.
                RowComponent(
                    title = {
                        BodyLargeText(text = stringResource(R.string.automatic_matching_enable))
                    },
                    rightDetail = {
                        Toggle(
                            checked = facialRecognition,
                            onCheckedChange = { facialRecognition = it },
                            enabled = uiState.featureEnabled,
                        )
                    },
                )
            }
            // getText returns a CharSequence that keeps any styling markup in the resource, unlike
            // stringResource, which returns a plain String.
            BodyLargeText(
                text = LocalResources.current.getText(R.string.automatic_matching_delete_instructions),
                modifier = Modifier
                    .padding(SsTheme.spacing.m),
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun FeatureOnPreview() {
    val context = LocalContext.current

    SsTheme {
        // Preview with the feature on and recognition saved as on; back and save only show toasts,
        // so the enabled state of save can be checked by flipping the toggle.
        LocationSettingAutomaticMatchingScreen(
            uiState = LocationSettingAutomaticMatching(
                featureEnabled = true,
                facialRecognition = true,
            ),
            onBackPressed = { context.shortToast(msg = "Back pressed") },
            onSavePressed = { context.shortToast(msg = "Save pressed") },
            onShowBiometricPolicy = { },
            pageBackground = SsTheme.colors.bgPageVar,
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun UnsavedExitDialogPreview() {
    SsTheme {
        // Shows the confirmation dialog alone, with callbacks that do nothing.
        UnsavedExitDialog(
            leaveOnClick = {},
            stayOnClick = {},
        )
    }
}

/**
 * Confirm-leave dialog: the confirm button runs leaveOnClick, which on this screen navigates back
 * without saving, and the tertiary continue-editing button runs stayOnClick, which on this screen
 * only hides the dialog.
 */
@Composable
internal fun UnsavedExitDialog(
    leaveOnClick: () -> Unit,
    stayOnClick: () -> Unit,
) {
    InfoDialog(
        headline = stringResource(R.string.confirm_leave_dialog_headline),
        body = stringResource(R.string.all_unsaved_changes_will_be_lost),
        buttons = {
            Button(
                text = stringResource(R.string.confirm_leave_dialog_confirm),
                onClick = { leaveOnClick() },
            )
            Button(
                text = stringResource(R.string.continue_editing),
                hierarchy = Button.Hierarchy.Tertiary,
                onClick = { stayOnClick() },
            )
        },
    )
}
