/*
 * Registers one Navigation Compose destination that hosts its own Navigation 3 back stack for the
 * camera settings flow, starting at the settings list, with the outdoor camera limits screen and
 * several dialog routes pushed on top. A Koin scope built for this subtree, and linked to a
 * Contentful scope, supplies the view models resolved inside it. A single monitoring-capabilities
 * view model is shared by the list entry and the VV/LGP and mic-and-audio dialogs: events in its
 * UI state push dialog routes, and the dialogs call back into it. Dialog routes carry dialog
 * metadata so they render over the entry beneath them, and their dismiss callbacks pop only when
 * their own route is on top. Going back from the root entry hands control to the outer
 * onBackPressed.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.navigation3.rememberViewModelStoreNavEntryDecorator
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation3.runtime.NavKey
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.runtime.rememberNavBackStack
import androidx.navigation3.runtime.rememberSaveableStateHolderNavEntryDecorator
import androidx.navigation3.scene.DialogSceneStrategy
import androidx.navigation3.scene.SinglePaneSceneStrategy
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.utility.NavigationDisplay
import com.normetra.mobile.contentful.getOrCreateContentfulKoinScope
import com.normetra.mobile.core.extensions.linkToWithLifecycle
import com.normetra.mobile.features.outdoor_monitoring.ui.camera_limits.OutdoorCameraLimitsScreen
import com.normetra.mobile.features.settings.camera_settings_v3.toolbar.CameraSettingsToolbarViewModel
import org.koin.compose.scope.KoinScope
import org.koin.compose.viewmodel.koinViewModel

/**
 * Passed as the id to createScope below, together with the CAMERA_SETTINGS_SCOPE qualifier.
 */
internal const val CAMERA_SETTINGS_SCOPE_ID = "camera_settings_scope"

/**
 * The whole inner flow lives under one outer destination keyed by the CameraSettingsV3NavGraph
 * type; onBackPressed is invoked once the inner back stack cannot pop any further.
 */
fun NavGraphBuilder.cameraSettingsV3(
    onBackPressed: () -> Unit
) {
    // Positional arguments are the type map and deep links; both are empty, so the route needs no
    // custom argument types and has no deep link.
    composable<CameraSettingsV3NavGraph>(
        emptyMap(),
        emptyList(),
    ) { _ ->
        CameraSettingsV3NavigationGraph(onBackPressed = onBackPressed)
    }
}

@Composable
private fun CameraSettingsV3NavigationGraph(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
) {
    // The inner stack starts with only the list screen; its size is what every back handler below
    // checks to decide between popping and leaving the flow.
    val backStack = rememberNavBackStack(CameraSettingsListScreen)

    // The first lambda builds the scope; view models resolved with koinViewModel inside the
    // content block come from it.
    KoinScope(
        {
            val activityRetainedScope = createScope(
                CAMERA_SETTINGS_SCOPE_ID,
                CAMERA_SETTINGS_SCOPE
            )

            // Linking lets definitions from the Contentful scope be resolved through this scope;
            // the link is made by a project extension tied to a lifecycle.
            activityRetainedScope.linkToWithLifecycle(
                getOrCreateContentfulKoinScope("CameraSettings-Contentful-Scope-Id")
            )

            activityRetainedScope
        },
    ) {
        // Remembered so the chain is built once; the dialog strategy is tried first and shows an
        // entry with dialog metadata over the one below, otherwise the single-pane strategy shows
        // the top entry alone.
        val sceneStrategy = remember {
            DialogSceneStrategy<NavKey>().then(SinglePaneSceneStrategy())
        }

        // Resolved at graph level rather than inside an entry, so the list entry and all the
        // dialog entries below share this one instance instead of each getting its own from the
        // per-entry ViewModelStore decorator.
        val listMonitoringCapabilitiesViewModel: CameraSettingsListMonitoringCapabilitiesViewModel =
            koinViewModel()

        // The entry decorators give each back stack entry its own saveable state holder and
        // ViewModelStore, so state and view models created inside an entry are kept while it stays
        // on the stack.
        NavigationDisplay(
            entryProvider = entryProvider {
                entry<CameraSettingsListScreen> {
                    val uiState by listMonitoringCapabilitiesViewModel
                        .uiState
                        .collectAsStateWithLifecycle()

                    // Keyed on the event list, so the effect reruns only when the view model
                    // publishes a changed list, and each run handles just the head of it.
                    LaunchedEffect(uiState.events) {
                        val event = uiState.events.firstOrNull() ?: return@LaunchedEffect

                        when (event) {
                            is MonitoringCapabilitiesUiEvent.RequestDisableLGPFirst -> {
                                backStack.add(CameraSettingsDisableLGPFirstDialogRoute)
                            }

                            is MonitoringCapabilitiesUiEvent.RequestEnableBothVVAndLGP -> {
                                backStack.add(CameraSettingsEnableBothVVAndLGPDialogRoute)
                            }

                            is MonitoringCapabilitiesUiEvent.RequestEnableMicAndAudio -> {
                                backStack.add(
                                    CameraSettingsEnableMicAndAudioDialogRoute(
                                        event.isEnablingBoth
                                    )
                                )
                            }

                            is MonitoringCapabilitiesUiEvent.EnableMicAndAudioFailed -> {
                                backStack.add(
                                    CameraSettingsMicAndAudioRetryFailureDialogRoute(
                                        event.isEnablingBoth
                                    )
                                )
                            }

                            // Other events are not handled here
                            else -> return@LaunchedEffect
                        }

                        // Reached only for the four events that pushed a route; any other event
                        // returns early and stays unhandled here, so an EnablingMicAndAudio event
                        // can keep driving the progress dialog below.
                        listMonitoringCapabilitiesViewModel.handleEvent(event)
                    }

                    // This progress dialog is drawn inside the list entry, not pushed as a route,
                    // and stays visible for as long as such an event remains in the list.
                    if (uiState.events.any { it is MonitoringCapabilitiesUiEvent.EnablingMicAndAudio }) {
                        CameraSettingsMicAndAudioEnablingDialog()
                    }

                    val titleText = stringResource(R.string.title_activity_camera_settings_list)
                    // With the stack at [List] popping would empty it, so the outer onBackPressed
                    // leaves the flow; with [List, OutdoorLimits] it pops back to [List].
                    val tryBack: () -> Unit =
                        remember(backStack, onBackPressed) {
                            {
                                if (backStack.size <= 1) {
                                    onBackPressed()
                                } else {
                                    backStack.removeLastOrNull()
                                }
                            }
                        }

                    // Maps the dialog state requested by the container onto the matching back
                    // stack route; the when covers the three states shown, so each opens its own
                    // dialog entry.
                    val openDialog: (CameraSettingsDialogState) -> Unit =
                        remember(backStack) {
                            { route: CameraSettingsDialogState ->
                                when (route) {
                                    CameraSettingsDialogState.Saving ->
                                        backStack.add(CameraSettingsSavingDialogRoute)

                                    CameraSettingsDialogState.SaveFailed ->
                                        backStack.add(CameraSettingsSaveFailedDialogRoute)

                                    CameraSettingsDialogState.UnsavedChanges ->
                                        backStack.add(CameraSettingsUnsavedChangesDialogRoute)
                                }
                            }
                        }
                    // Pops only when the saving route is on top; if another route is on top,
                    // calling this changes nothing, so that route is never removed by mistake.
                    val removeSavingDialog =
                        remember(backStack) {
                            {
                                if (backStack.lastOrNull() is CameraSettingsSavingDialogRoute) {
                                    backStack.removeLastOrNull()
                                }
                            }
                        }

                    // The container supplies the content modifier and the snackbar callback that
                    // are passed on to the list screen.
                    CameraSettingsScreenContainer(
                        onBackPressed = tryBack,
                        toolbarTitle = titleText,
                        onShowDialog = openDialog,
                        onHideDialog = removeSavingDialog,
                    ) { contentModifier, showSnackbar ->
                        CameraSettingsListScreen(
                            modifier = contentModifier,
                            monitoringCapabilitiesViewModel = listMonitoringCapabilitiesViewModel,
                            onCameraSelected = {},
                            onOutdoorMonitoringClicked = {
                                backStack.add(CameraSettingsOutdoorCameraLimitScreen)
                            },
                            showSnackbar = showSnackbar,
                        )
                    }
                }

                // The unsaved-changes dialog here is kept in local state and drawn inline rather
                // than pushed as a route, so its back action must clear that state itself.
                entry<CameraSettingsOutdoorCameraLimitScreen> {
                    val showDialog =
                        remember { mutableStateOf(false) }

                    val onCloseClick =
                        remember {
                            { }
                        }
                    // Passed as onUnsavedChanges below; the screen calling it opens the inline
                    // unsaved-changes dialog.
                    val onAlarmLevelClick =
                        remember {
                            {
                                showDialog.value = true
                            }
                        }

                    // Same pop-or-exit rule as the list entry: [List, OutdoorLimits] pops to
                    // [List], and a lone entry calls onBackPressed.
                    val tryBack: () -> Unit =
                        remember(backStack, onBackPressed) {
                            {
                                if (backStack.size <= 1) {
                                    onBackPressed()
                                } else {
                                    backStack.removeLastOrNull()
                                }
                            }
                        }

                    OutdoorCameraLimitsScreen(
                        showQaAiScreen = onCloseClick,
                        onBackClick = tryBack,
                        onUnsavedChanges = onAlarmLevelClick,
                    )

                    if (showDialog.value) {
                        val onDismissDialog =
                            remember {
                                { showDialog.value = false }
                            }

                        // Hides the inline dialog first, then applies the same pop-or-exit rule,
                        // so leaving the screen through the dialog does not leave showDialog set.
                        val onBack: () -> Unit =
                            remember(backStack, onBackPressed) {
                                {
                                    showDialog.value = false

                                    if (backStack.size <= 1) {
                                        onBackPressed()
                                    } else {
                                        backStack.removeLastOrNull()
                                    }
                                }
                            }

                        CameraSettingsUnsavedChangesDialog(onDismissDialog, onBack)
                    }
                }

                // Has no content of its own; it is removed only through removeSavingDialog from
                // the list entry.
                entry<CameraSettingsSavingDialogRoute>(metadata = DialogSceneStrategy.dialog()) {
                    // Non dismissable
                }

                entry<CameraSettingsSaveFailedDialogRoute>(
                    metadata = DialogSceneStrategy.dialog(),
                ) {
                    // The dismiss pops only when this route is on top, so a repeated dismiss does
                    // not pop the entry underneath.
                    CameraSettingsSaveFailedDialog(
                        onDismissRequest =
                            remember(backStack) {
                                {
                                    if (backStack.lastOrNull() is CameraSettingsSaveFailedDialogRoute) {
                                        backStack.removeLastOrNull()
                                    }
                                }
                            },
                    )
                }

                entry<CameraSettingsUnsavedChangesDialogRoute>(metadata = DialogSceneStrategy.dialog()) {
                    // Resolved inside this dialog entry, where discardChanges is called when the
                    // user chooses to discard.
                    val toolbarViewModel: CameraSettingsToolbarViewModel = koinViewModel()

                    CameraSettingsUnsavedChangesDialog(
                        onDismissRequest =
                            remember(backStack) {
                                {
                                    if (backStack.lastOrNull() is CameraSettingsUnsavedChangesDialogRoute) {
                                        backStack.removeLastOrNull()
                                    }
                                }
                            },
                        onDiscardClick =
                            remember(backStack, toolbarViewModel, onBackPressed) {
                                {
                                    // The dialog is popped before the size check, so the check
                                    // sees the stack under it: [List, UnsavedChanges] becomes
                                    // [List], size 1, so onBackPressed leaves the flow; [List,
                                    // OutdoorLimits, UnsavedChanges] becomes [List,
                                    // OutdoorLimits], and OutdoorLimits is then popped.
                                    if (backStack.lastOrNull() is CameraSettingsUnsavedChangesDialogRoute) {
                                        backStack.removeLastOrNull()
                                    }

                                    toolbarViewModel.discardChanges()

                                    // Reuse same logic as above
                                    if (backStack.size <= 1) {
                                        onBackPressed()
                                    } else {
                                        backStack.removeLastOrNull()
                                    }
                                }
                            },
                    )
                }

                entry<CameraSettingsDisableLGPFirstDialogRoute>(metadata = DialogSceneStrategy.dialog()) {
                    DisableLGPFirstDialog(
                        onConfirm = remember(backStack, listMonitoringCapabilitiesViewModel) {
                            {
                                // Closes this dialog first, then switches off VV and then Live
                                // Guard on the shared view model.
                                if (backStack.lastOrNull() is CameraSettingsDisableLGPFirstDialogRoute) {
                                    backStack.removeLastOrNull()
                                }

                                listMonitoringCapabilitiesViewModel.onVVChanged(false)
                                listMonitoringCapabilitiesViewModel.onLiveGuardChanged(false)
                            }
                        },
                        onDismiss = remember(backStack) {
                            {
                                if (backStack.lastOrNull() is CameraSettingsDisableLGPFirstDialogRoute) {
                                    backStack.removeLastOrNull()
                                }
                            }
                        },
                    )
                }

                entry<CameraSettingsEnableBothVVAndLGPDialogRoute>(metadata = DialogSceneStrategy.dialog()) {
                    val uiState by listMonitoringCapabilitiesViewModel
                        .uiState
                        .collectAsStateWithLifecycle()
                    // Null unless the state is Loaded, and a null value sends confirm into the
                    // else branch below, which enables both directly.
                    val capabilities = (uiState.state as? MonitoringCapabilitiesState.Loaded)?.monitoringCapabilitiesUi

                    EnableBothVVAndLGPDialog(
                        onConfirm = remember(backStack, capabilities, listMonitoringCapabilitiesViewModel) {
                            {
                                // Whichever branch runs next, this dialog is popped first, so the
                                // mic-and-audio dialog pushed below takes its place rather than
                                // stacking on top of it.
                                if (backStack.lastOrNull() is CameraSettingsEnableBothVVAndLGPDialogRoute) {
                                    backStack.removeLastOrNull()
                                }

                                // When LGP needs mic and audio, nothing is enabled yet: the mic
                                // dialog is pushed with isEnablingBoth true, and enabling goes
                                // through enableMicAndAudio(true) once it is confirmed.
                                if (capabilities?.isMicAndAudioRequiredForLGP == true) {
                                    backStack.add(CameraSettingsEnableMicAndAudioDialogRoute(true))
                                } else {
                                    listMonitoringCapabilitiesViewModel.onVVChanged(true)
                                    listMonitoringCapabilitiesViewModel.onLiveGuardChanged(true)
                                }
                            }
                        },
                        onDismiss = remember(backStack) {
                            {
                                if (backStack.lastOrNull() is CameraSettingsEnableBothVVAndLGPDialogRoute) {
                                    backStack.removeLastOrNull()
                                }
                            }
                        },
                    )
                }

                // The route instance carries isEnablingBoth, and it is a remember key, so the
                // confirm lambda is rebuilt for a route with a different flag.
                entry<CameraSettingsEnableMicAndAudioDialogRoute>(metadata = DialogSceneStrategy.dialog()) { route ->
                    EnableMicAndAudioDialog(
                        onConfirm = remember(backStack, listMonitoringCapabilitiesViewModel, route) {
                            {
                                if (backStack.lastOrNull() is CameraSettingsEnableMicAndAudioDialogRoute) {
                                    backStack.removeLastOrNull()
                                }

                                // If this call fails, the view model can emit
                                // EnableMicAndAudioFailed, which the list entry turns into the
                                // retry dialog route carrying the same flag.
                                listMonitoringCapabilitiesViewModel.enableMicAndAudio(route.isEnablingBoth)
                            }
                        },
                        onDismiss = remember(backStack) {
                            {
                                if (backStack.lastOrNull() is CameraSettingsEnableMicAndAudioDialogRoute) {
                                    backStack.removeLastOrNull()
                                }
                            }
                        },
                    )
                }

                entry<CameraSettingsMicAndAudioRetryFailureDialogRoute>(metadata = DialogSceneStrategy.dialog()) { route ->
                    MicAndAudioRetryFailureDialog(
                        onRetry = remember(backStack, listMonitoringCapabilitiesViewModel, route) {
                            {
                                // Retry pops the failure dialog and repeats the same
                                // enableMicAndAudio call, so another failure can push a fresh
                                // retry dialog through the list entry's event handling.
                                if (backStack.lastOrNull() is CameraSettingsMicAndAudioRetryFailureDialogRoute) {
                                    backStack.removeLastOrNull()
                                }

                                listMonitoringCapabilitiesViewModel.enableMicAndAudio(route.isEnablingBoth)
                            }
                        },
                        onDismiss = remember(backStack) {
                            {
                                if (backStack.lastOrNull() is CameraSettingsMicAndAudioRetryFailureDialogRoute) {
                                    backStack.removeLastOrNull()
                                }
                            }
                        },
                    )
                }
            },
            backStack = backStack,
            modifier = modifier,
            entryDecorators =
                listOf(
                    rememberSaveableStateHolderNavEntryDecorator(),
                    rememberViewModelStoreNavEntryDecorator(),
                ),
            sceneStrategy = sceneStrategy,
        )
    }
}
