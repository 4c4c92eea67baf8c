/*
 * Provides the shared frame for device settings screens: a Koin scope tied to a lifecycle owner, a
 * toolbar, snackbars, save dialogs and a help-sheet bottom panel, with the screen body passed in
 * as content. DeviceSettingsScreenContainer gets or creates the settings scope, links a separate
 * contentful service scope to it, and provides it through LocalKoinScope so the toolbar and
 * snackbar view models resolve from it. Toolbar view model events drive the saving, failure and
 * success feedback. Both the toolbar back action and system back go through handleBackPress, which
 * may ask the user to discard unsaved changes.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.normetra.mobile.compose_ui.blueprint.snackbars.SsSnackbar
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.panels.bottom_panel.BottomPanel
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.SnackbarMessage
import com.normetra.mobile.compose_ui.utility.SnackbarViewModel
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulHostedHelpSheet
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.core.extensions.getOrCreateLifecycleScope
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.toolbar.DeviceSettingsToolBar
import com.normetra.mobile.features.settings.device_settings_v2.toolbar.DeviceSettingsToolbarUiEvent
import com.normetra.mobile.features.settings.device_settings_v2.toolbar.DeviceSettingsToolbarUiState
import com.normetra.mobile.features.settings.device_settings_v2.toolbar.DeviceSettingsToolbarViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin
import org.koin.core.qualifier.TypeQualifier
import org.koin.mp.KoinPlatformTools
import org.koin.mp.generateId

/**
 * Preview wrapper that renders the themed snackbar for the data passed in.
 */
@Composable
@Preview
private fun deviceSettingsSnackbar(data: SnackbarData) {
    SsSnackbar(data)
}

/**
 * The content lambda receives the padded modifier, a function to queue snackbar messages, and a
 * function to open a help sheet. owner sets the lifetime of the contentful scope and is what
 * handleBackPress checks for the list route.
 */
@Composable
fun DeviceSettingsScreenContainer(owner: LifecycleOwner,
                                  modifier: Modifier = Modifier,
                                  onBackPressed: () -> Unit,
                                  toolbarTitle: String,
                                  content: @Composable (Modifier, showSnackbarMessage: (SnackbarMessage) -> Unit, onHelpSheetButtonPressed: (ContentfulHelpSheet) -> Unit) -> Unit) {
    // Asks for the settings scope by a fixed id and qualifier, passing owner along, so every
    // container reaching this call requests the same scope id.
    val scope = getKoin().getOrCreateLifecycleScope(
        scopeId = "device_settings_scope",
        qualifier = DEVICE_SETTINGS_SCOPE,
        owner = owner
    )
    // Separate scope for the contentful service, linked to the settings scope and closed with the lifecycle owner
    val koin = getKoin()
    // Keyed on owner and scope, so one contentful scope is created and linked per owner rather
    // than on every recomposition.
    remember(owner, scope) {
        // A fresh random id each time, so each owner gets its own contentful scope rather than
        // sharing one.
        val contentfulScopeId = KoinPlatformTools.generateId()
        val contentfulQualifier = TypeQualifier(SSContentfulService::class)
        val contentfulScope = koin.createScope(contentfulScopeId, contentfulQualifier)

        // The observer closes the contentful scope when owner is destroyed, so the scope does not
        // outlive its owner.
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                contentfulScope.close()
            }
        })
        // Linking lets lookups in the settings scope fall back to definitions in the contentful
        // scope.
        scope.linkTo(contentfulScope)
        contentfulScope
    }

    // Everything inside resolves Koin definitions from the settings scope, including the
    // koinViewModel calls here and those made in content.
    CompositionLocalProvider(LocalKoinScope provides ComposeContextWrapper(scope)) {
        val viewModel = koinViewModel<DeviceSettingsToolbarViewModel>()
        val snackbarViewModel = koinViewModel<SnackbarViewModel>()
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        val context = LocalContext.current
        // UI state held only in this composition: the snackbar host, the dialog being shown, the
        // chosen help sheet, and whether the panel is open.
        val snackbarHostState = remember { SnackbarHostState() }
        val dialogState = remember { mutableStateOf<DeviceSettingsDialogState?>(null) }
        val coroutineScope = rememberCoroutineScope()
        val contentFulSheetState = remember { mutableStateOf<ContentfulHelpSheet?>(null) }
        // skipPartiallyExpanded makes the sheet open fully, with no half-height stop.
        val bottomSheetState: SheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true
        )
        val showHelpSheet = remember { mutableStateOf(false) }

        LaunchedEffect(snackbarViewModel.snackbarMessage) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so collected
            // messages are shown one after another rather than replacing each other.
            snackbarViewModel.snackbarMessage.collect { snackbarMessage ->
                val message = snackbarMessage.message.fromContext(context).toString()
                snackbarHostState.showSnackbar(message = message, duration = snackbarMessage.duration)
            }
        }

        // Maps the first toolbar event to dialog state. SavingChanges shows the saving dialog, a
        // failure replaces it with the failed dialog, and success clears it and queues a long
        // changes-saved snackbar; each event is then passed to handleEvent.
        LaunchedEffect(state.value.events) {
            val event = state.value.events.firstOrNull()
            if (event != null) {
                when(event) {
                    is DeviceSettingsToolbarUiEvent.SavingChanges ->
                        dialogState.value = DeviceSettingsDialogState.Saving
                    is DeviceSettingsToolbarUiEvent.SavePendingChangesFailed ->
                        dialogState.value = DeviceSettingsDialogState.SaveFailed
                    is DeviceSettingsToolbarUiEvent.SavePendingChangesSuccess -> {
                        dialogState.value = null
                        snackbarViewModel.showSnackbar(SnackbarMessage(
                            message = CharSequenceHolder.Resource(R.string.settings_changes_saved),
                            duration = SnackbarDuration.Long
                        ))
                    }
                }
                viewModel.handleEvent(event)
            }
        }

        dialogState.value?.let {
            when(it) {
                DeviceSettingsDialogState.Saving -> DeviceSettingsSavingDialog()
                DeviceSettingsDialogState.SaveFailed ->
                    DeviceSettingsSaveFailedDialog(onDismissRequest = {
                        dialogState.value = null
                    })
                // Discard clears the dialog, drops the pending changes through the toolbar state,
                // and then leaves. Continue editing only closes the dialog.
                DeviceSettingsDialogState.UnsavedChanges ->
                    DeviceSettingsUnsavedChangesDialog(onDismissRequest = {
                        dialogState.value = null
                    }, onDiscardClick = {
                        dialogState.value = null
                        state.value.onDiscardChanges() // call discard method on state object
                        onBackPressed()
                    })
            }
        }

        Scaffold(
            modifier = modifier,
            topBar = { DeviceSettingsToolBar(viewModel, toolbarTitle) {
                handleBackPress(owner, onBackPressed, state, dialogState)
            }},
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = SsTheme.colors.bgPageVar
        ) { paddingValues ->
            content(Modifier.padding(paddingValues), snackbarViewModel::showSnackbar) { sheet ->
                contentFulSheetState.value = sheet
                // The sheet is stored before the flag is set, so the panel already has content
                // when it is first drawn.
                showHelpSheet.value = true
            }
        }

        if (showHelpSheet.value) {
            BottomPanel(
                sheetState = bottomSheetState,
                onDismissRequest = {
                    showHelpSheet.value = false
                }
            ) {
                contentFulSheetState.value?.let { sheet ->
                    ContentfulHostedHelpSheet(
                        helpSheet = sheet,
                        onClose = {
                            coroutineScope.launch {
                                // Hides with animation first and clears the flag only if the sheet
                                // ended up hidden, so the panel leaves composition after the
                                // animation rather than partway through it.
                                bottomSheetState.hide()
                            }.invokeOnCompletion {
                                if (!bottomSheetState.isVisible) {
                                    showHelpSheet.value = false
                                }
                            }
                        }
                    )
                }
            }
        }

        // System back follows the same path as the toolbar back button.
        BackHandler {
            handleBackPress(owner, onBackPressed, state, dialogState)
        }
    }
}

/**
 * The prompt needs two things: pending changes, and an owner whose string form contains the simple
 * class name of DeviceSettingsListScreenRoute. For example, pending changes on the list route open
 * the dialog, while any other owner, or no pending changes, goes straight back.
 */
private fun handleBackPress(lifecycleOwner: LifecycleOwner,
                            onBackPressed: () -> Unit,
                            state: State<DeviceSettingsToolbarUiState>,
                            dialogState: MutableState<DeviceSettingsDialogState?>) {
    // We only want to show the unsaved changes dialog in the settings list page
    if (state.value.pendingChangesAvailable &&
        lifecycleOwner.toString().contains(DeviceSettingsListScreenRoute::class.simpleName.toString())) {
        dialogState.value = DeviceSettingsDialogState.UnsavedChanges
    } else {
        onBackPressed()
    }
}

/**
 * Progress dialog shown while the toolbar reports that changes are being saved.
 */
@Composable
fun DeviceSettingsSavingDialog() {
    LoadingDialog(
        text = stringResource(R.string.settings_saving_text)
    )
}

/**
 * Failure notice with a single Okay button. Both the button and an outside dismissal call
 * onDismissRequest.
 */
@Composable
fun DeviceSettingsSaveFailedDialog(onDismissRequest: () -> Unit) {
    InfoDialog(
        headline = stringResource(R.string.settings_save_failed_title),
        body = stringResource(R.string.settings_save_failed_body),
        onDismissRequest = onDismissRequest,
        buttons = {
            Button(
                text = stringResource(R.string.okay),
                onClick = onDismissRequest
            )
        }
    )
}

/**
 * Offers two choices: continue editing, which only dismisses, and a tertiary discard button that
 * runs onDiscardClick.
 */
@Composable
fun DeviceSettingsUnsavedChangesDialog(onDismissRequest: () -> Unit,
                                        onDiscardClick: () -> Unit) {
    InfoDialog(
        headline = stringResource(R.string.settings_unsaved_changes_title),
        body = stringResource(R.string.settings_unsaved_changes_body),
        onDismissRequest = onDismissRequest,
        buttons = {
            ButtonGroup {
                Button(
                    text = stringResource(R.string.continue_editing_text),
                    onClick = onDismissRequest
                )
                Button(
                    text = stringResource(R.string.settings_unsaved_changes_negative),
                    onClick = onDiscardClick,
                    hierarchy = Button.Hierarchy.Tertiary
                )
            }
        }
    )
}
