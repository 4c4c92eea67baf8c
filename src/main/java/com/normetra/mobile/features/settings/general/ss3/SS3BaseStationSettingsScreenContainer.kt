/*
 * Wraps a base station settings sub-screen in a scaffold that has a toolbar, a snackbar host and
 * save or discard dialogs, with dependencies resolved from a Koin scope tied to the given
 * lifecycle owner. The container collects toolbar events from the toolbar view model, turns each
 * one into a dialog state or a snackbar, and then passes the event back to the view model. One
 * remembered dialog state is shared by the event handler, the dialog callbacks and
 * handleBackPress. Both the toolbar back arrow and system back go through handleBackPress, which
 * can show the unsaved-changes dialog instead of navigating. The root screen's title comes from an
 * Android string resource, while sub-screen titles come from the content catalog.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.normetra.mobile.features.settings.general.ss3

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.utility.SnackbarMessage
import com.normetra.mobile.compose_ui.utility.SnackbarViewModel
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.extensions.fromContext
import com.normetra.mobile.core.extensions.getOrCreateLifecycleScope
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.general.ss3.toolbar.BsSettingsToolbar
import com.normetra.mobile.features.settings.general.ss3.toolbar.BsSettingsToolbarUiEvent
import com.normetra.mobile.features.settings.general.ss3.toolbar.BsSettingsToolbarUiState
import com.normetra.mobile.features.settings.general.ss3.toolbar.SS3BaseStationSettingsToolbarViewModel
import org.koin.compose.ComposeContextWrapper
import org.koin.compose.LocalKoinScope
import org.koin.compose.getKoin
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * These are catalog keys for the four sub-screen titles. The container requests them together, and
 * getToolbarTitle looks each one up.
 */
val STATUS_LIGHTS_ID = ContentfulStringId("1axWoZFdHnj8aSwF4lAz26")
val AUDIO_ALERTS_ID = ContentfulStringId("QYwJlYvyVHhMMaNija9z5")
val ALARM_SIREN_ID = ContentfulStringId("6tBl7YCrSb4IahVH45oyta")
val ENTRY_EXIT_DELAY_ID = ContentfulStringId("1XTANCnv7hG3ecyRcThCid")

/**
 * The directLaunch flag makes back presses prompt about unsaved changes even when the owner is not
 * the root route. The content lambda receives a Modifier that carries the Scaffold's inner padding
 * and must apply it.
 */
@Composable
fun SS3BaseStationSettingsScreenContainer(
    owner: LifecycleOwner,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    screenId: BaseStationSettingsScreenIdentifier,
    directLaunch: Boolean = false,
    stringsCatalog: ContentfulStringCatalog = koinInject(),
    content: @Composable (Modifier) -> Unit,
) {
    // This scope is built before the provider below so that the koinViewModel calls inside the
    // provider resolve from it and not from the default Koin scope.
    val ssLifecycleScope = getKoin().getOrCreateLifecycleScope(
        "base_station_settings_scope",
        BASE_STATION_SETTINGS_SCOPE,
        owner,
    )
    // The title lookup starts with an empty map until the catalog emits, so sub-screen titles are
    // empty on the first frames.
    val strings = stringsCatalog
        .getStrings(
            setOf(
                STATUS_LIGHTS_ID,
                AUDIO_ALERTS_ID,
                ALARM_SIREN_ID,
                ENTRY_EXIT_DELAY_ID,
            ),
        )
        .collectAsStateWithLifecycle(initialValue = emptyMap())

    // Every koinViewModel or injection inside this block resolves against ssLifecycleScope.
    CompositionLocalProvider(
        LocalKoinScope provides ComposeContextWrapper(ssLifecycleScope),
    ) {
        // The context is captured once and reused to resolve snackbar text and the root toolbar
        // title.
        val context = LocalContext.current
        val toolbarViewModel: SS3BaseStationSettingsToolbarViewModel = koinViewModel()
        val toolbarUiState by toolbarViewModel.uiState.collectAsStateWithLifecycle()
        val snackbarViewModel: SnackbarViewModel = koinViewModel()
        // The host is remembered so that it survives recomposition, and the snackbar collector and
        // the Scaffold share this one instance.
        val snackbarHostState = remember { SnackbarHostState() }

        // A null value means no dialog is shown, and all three dialogs are driven by this single
        // value.
        val dialogState = remember { mutableStateOf<SS3BaseStationSettingsDialogState?>(null) }

        // The effect is keyed on the flow object, so collection restarts only if a different flow
        // instance is exposed. showSnackbar suspends until the snackbar is dismissed, so messages
        // are shown one after another.
        LaunchedEffect(snackbarViewModel.snackbarMessage) {
            snackbarViewModel.snackbarMessage.collect { message ->
                snackbarHostState.showSnackbar(
                    message = message.message.fromContext(context).toString(),
                    duration = message.duration,
                )
            }
        }

        // Each run handles only the head of the list. With a list of [SavingChanges,
        // SavePendingChangesSuccess], the saving dialog appears, and the success branch runs only
        // after the list changes so that success becomes its head.
        LaunchedEffect(toolbarUiState.events) {
            toolbarUiState.events.firstOrNull()?.let {
                when (it) {
                    BsSettingsToolbarUiEvent.SavePendingChangesFailed -> {
                        dialogState.value = SS3BaseStationSettingsDialogState.SaveFailed
                    }

                    BsSettingsToolbarUiEvent.SavePendingChangesSuccess -> {
                        // The saving dialog is cleared before the confirmation snackbar is queued,
                        // so the snackbar is not hidden behind the loading dialog.
                        dialogState.value = null
                        snackbarViewModel.showSnackbar(
                            SnackbarMessage(
                                CharSequenceHolder.Resource(R.string.settings_changes_saved),
                                SnackbarDuration.Long,
                            ),
                        )
                    }

                    BsSettingsToolbarUiEvent.SavingChanges -> {
                        dialogState.value = SS3BaseStationSettingsDialogState.Saving
                    }
                }
                // The event goes back to the view model only after the UI has reacted to it.
                toolbarViewModel.handleEvent(it)
            }
        }

        // Because there is a single state, at most one dialog is composed at a time, and setting a
        // new value replaces the current dialog.
        when (dialogState.value) {
            SS3BaseStationSettingsDialogState.Saving -> BaseStationSettingsSavingDialog()
            SS3BaseStationSettingsDialogState.SaveFailed -> BaseStationSettingsSaveFailedDialog {
                dialogState.value = null
            }
            // The discard path closes the dialog first, then drops the pending changes through the
            // toolbar state, and only then navigates away.
            SS3BaseStationSettingsDialogState.UnsavedChanges -> BaseStationSettingsUnsavedChangesDialog(
                onDismissRequest = { dialogState.value = null },
                onDiscardClick = {
                    dialogState.value = null
                    toolbarUiState.onDiscardChanges()
                    onBackPressed()
                },
            )

            null -> Unit
        }

        // The title is recomputed on each recomposition from strings.value, so a sub-screen title
        // fills in once the catalog emits.
        Scaffold(
            modifier = modifier,
            topBar = {
                BsSettingsToolbar(
                    viewModel = toolbarViewModel,
                    title = getToolbarTitle(context, strings.value, screenId),
                    onBackPressed = {
                        handleBackPress(owner, directLaunch, onBackPressed, toolbarUiState, dialogState)
                    },
                )
            },
            snackbarHost = {
                SnackbarHost(
                    hostState = snackbarHostState,
                    snackbar = { Snackbar(snackbarData = it) },
                )
            },
            containerColor = SsTheme.colors.bgPageVar,
            content = { innerPadding ->
                content(Modifier.padding(innerPadding))
            },
        )
        // BackHandler is enabled by default, so every system back press while this is composed
        // follows the same decision as the toolbar arrow.
        BackHandler {
            handleBackPress(
                owner,
                directLaunch,
                onBackPressed,
                toolbarUiState,
                dialogState,
            )
        }
    }
}

/**
 * The owner counts as the root screen when its string form contains the simple name of
 * BaseStationSettingsRootScreenRoute.
 */
private fun handleBackPress(
    owner: LifecycleOwner,
    directLaunch: Boolean,
    onBackPressed: () -> Unit,
    toolbarUiState: BsSettingsToolbarUiState,
    dialogState: MutableState<SS3BaseStationSettingsDialogState?>,
) {
    // Ask about unsaved changes only when leaving from the root screen or a direct launch
    val fromMainScreen = directLaunch ||
        owner.toString().contains(BaseStationSettingsRootScreenRoute::class.simpleName.toString())
    // With pending changes on a sub-screen and directLaunch false, back just navigates and the
    // changes stay pending until a back press from the root. With no pending changes, back always
    // navigates.
    if (toolbarUiState.pendingChangesAvailable && fromMainScreen) {
        dialogState.value = SS3BaseStationSettingsDialogState.UnsavedChanges
    } else {
        onBackPressed()
    }
}

/**
 * The when is exhaustive over the identifier, so adding a new screen identifier requires a
 * matching title branch here.
 */
private fun getToolbarTitle(
    context: Context,
    strings: Map<ContentfulStringId, CharSequence>,
    identifier: BaseStationSettingsScreenIdentifier,
): String {
    return when (identifier) {
        BaseStationSettingsScreenIdentifier.ROOT ->
            ContextCompat.getString(context, R.string.toolbar_title_base_station_settings)
        // A missing string yields an empty title.
        BaseStationSettingsScreenIdentifier.STATUS_LIGHTS_SETTING -> strings[STATUS_LIGHTS_ID]?.toString().orEmpty()
        BaseStationSettingsScreenIdentifier.AUDIO_ALERTS_SETTING -> strings[AUDIO_ALERTS_ID]?.toString().orEmpty()
        BaseStationSettingsScreenIdentifier.ALARM_SIREN_SETTING -> strings[ALARM_SIREN_ID]?.toString().orEmpty()
        BaseStationSettingsScreenIdentifier.ENTRY_EXIT_DELAY_SETTING -> strings[ENTRY_EXIT_DELAY_ID]?.toString().orEmpty()
    }
}

/**
 * This is a loading dialog with no dismiss callback, so it stays until a save result event changes
 * the dialog state.
 */
@Composable
private fun BaseStationSettingsSavingDialog() {
    LoadingDialog(stringResource(R.string.settings_saving_text))
}

/**
 * Both the Okay button and an outside dismiss call the same callback, which clears the dialog
 * state.
 */
@Composable
private fun BaseStationSettingsSaveFailedDialog(onDismissRequest: () -> Unit) {
    InfoDialog(
        onDismissRequest = onDismissRequest,
        headline = stringResource(R.string.settings_save_failed_title),
        body = stringResource(R.string.settings_save_failed_body),
        buttons = {
            Button(
                text = stringResource(R.string.okay),
                onClick = onDismissRequest,
            )
        },
    )
}

/**
 * Continue editing only closes the dialog and keeps the pending changes. The tertiary button
 * discards them and navigates back.
 */
@Composable
private fun BaseStationSettingsUnsavedChangesDialog(
    onDismissRequest: () -> Unit,
    onDiscardClick: () -> Unit,
) {
    InfoDialog(
        onDismissRequest = onDismissRequest,
        headline = stringResource(R.string.settings_unsaved_changes_title),
        body = stringResource(R.string.settings_unsaved_changes_body),
        buttons = {
            ButtonGroup {
                Button(
                    text = stringResource(R.string.continue_editing_text),
                    onClick = onDismissRequest,
                )
                Button(
                    text = stringResource(R.string.settings_unsaved_changes_negative),
                    hierarchy = Button.Hierarchy.Tertiary,
                    onClick = onDiscardClick,
                )
            }
        },
    )
}
