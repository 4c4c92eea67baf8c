/*
 * Hosts a camera settings page in a Scaffold with a toolbar, a snackbar host and caller-supplied
 * content, and turns toolbar view-model events into dialog and snackbar calls. The toolbar view
 * model's UI state drives a LaunchedEffect that reacts to the head of its event list and then
 * hands that event back through handleEvent. Both the toolbar's back action and the system back
 * gesture go through handleBackPress, which checks for pending changes before leaving.
 */
@file:JvmName("CameraSettingsScreenKt")

package com.normetra.mobile.features.settings.camera_settings_v3

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.SnackbarMessage
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.camera_settings_v3.toolbar.CameraSettingsToolBar
import com.normetra.mobile.features.settings.camera_settings_v3.toolbar.CameraSettingsToolbarUiEvent
import com.normetra.mobile.features.settings.camera_settings_v3.toolbar.CameraSettingsToolbarUiState
import com.normetra.mobile.features.settings.camera_settings_v3.toolbar.CameraSettingsToolbarViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Dialogs are not drawn here: the caller gets dialog states through onShowDialog and closes them
 * on onHideDialog. The content lambda receives the inner-padding modifier and a callback that
 * shows snackbars on this screen's host.
 */
@Composable
fun CameraSettingsScreenContainer(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    toolbarTitle: String,
    onShowDialog: (CameraSettingsDialogState) -> Unit,
    onHideDialog: () -> Unit,
    content: @Composable (
        modifier: Modifier,
        showSnackbar: (SnackbarMessage) -> Unit,
    ) -> Unit,
) {
    val toolbarViewModel = koinViewModel<CameraSettingsToolbarViewModel>()
    val toolbarUiState = toolbarViewModel.uiState.collectAsStateWithLifecycle()

    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    // The effect is keyed on the events list, so it restarts whenever the view model publishes a
    // new list. Each run handles only the first event in that list.
    LaunchedEffect(toolbarUiState.value.events) {
        toolbarUiState.value.events.firstOrNull()?.let { event ->
            when (event) {
                is CameraSettingsToolbarUiEvent.SavingChanges -> onShowDialog(CameraSettingsDialogState.Saving)
                is CameraSettingsToolbarUiEvent.SavePendingChangesFailed -> {
                    // Closes the open dialog, such as the Saving one shown for SavingChanges,
                    // before the failure dialog is shown.
                    onHideDialog()
                    onShowDialog(CameraSettingsDialogState.SaveFailed)
                }
                is CameraSettingsToolbarUiEvent.SavePendingChangesSuccess -> {
                    onHideDialog()
                    showSnackbar(
                        coroutineScope = coroutineScope,
                        hostState = snackbarHostState,
                        context = context,
                        message = SnackbarMessage(
                            message = CharSequenceHolder.Resource(
                                R.string.camera_settings_saved_text
                            ),
                            duration = SnackbarDuration.Long
                        )
                    )
                }
            }
            // Runs after the when block, so every event kind is reported back to the view model
            // once its UI reaction has been issued.
            toolbarViewModel.handleEvent(event)
        }
    }

    Scaffold(
        modifier = modifier,
        topBar = {
            CameraSettingsToolBar(
                model = toolbarViewModel,
                title = toolbarTitle,
                onBackPressed = { handleBackPress(onShowDialog, onBackPressed, toolbarUiState) },
            )
        },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData) }
            )
        },
        containerColor = SsTheme.colors.bgPageVar,
        content = { innerPadding ->
            content(Modifier.padding(innerPadding)) { message ->
                showSnackbar(
                    coroutineScope = coroutineScope,
                    hostState = snackbarHostState,
                    context = context,
                    message = message,
                )
            }
        }
    )

    // Routes the system back gesture through the same pending-changes check as the toolbar back
    // button.
    BackHandler { handleBackPress(onShowDialog, onBackPressed, toolbarUiState) }
}

/**
 * The message text is resolved with the supplied Context and converted to a plain String before it
 * is queued on the host.
 */
private fun showSnackbar(
    coroutineScope: CoroutineScope,
    hostState: SnackbarHostState,
    context: Context,
    message: SnackbarMessage,
) {
    // SnackbarHostState.showSnackbar is a suspend function, so it has to run in a coroutine. The
    // scope passed in comes from rememberCoroutineScope in the container and is tied to its
    // composition.
    coroutineScope.launch {
        hostState.showSnackbar(
            message = message.message.fromContext(context).toString(),
            duration = message.duration
        )
    }
}

/**
 * Takes the State object rather than its value, so the check reads the pending-changes flag
 * current at the moment back is pressed.
 */
private fun handleBackPress(
    onShowDialog: (CameraSettingsDialogState) -> Unit,
    onBackPressed: () -> Unit,
    toolbarUiState: State<CameraSettingsToolbarUiState>
) {
    // When edits are pending, the screen stays open and the caller is asked to show the
    // UnsavedChanges dialog. Otherwise onBackPressed runs at once.
    if (toolbarUiState.value.pendingChangesAvailable) {
        onShowDialog(CameraSettingsDialogState.UnsavedChanges)
    } else {
        onBackPressed()
    }
}
