/*
 * Shows a confirmation screen for unsyncing a sensor from a smart lock, driven by a view model's
 * collected UI state. The entry composable takes the first pending event, maps it to a local
 * dialog state, and passes that event back to viewModel.handleEvent. The dialog state then picks
 * what happens: a loading dialog, a success callback followed by a refresh, or a failure dialog.
 * The content composable draws the headline, image and buttons only in the Loaded state, nothing
 * in Loading, and an error view in Error. The unsync button calls viewModel.onUnsyncClicked.
 */
package com.normetra.mobile.features.settings.device_settings_v2.doorlock

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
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
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil3.compose.AsyncImage
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.device_settings_v2.toLockPairSensorName
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import com.normetra.mobile.network.data.PbSensorType
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun LockSensorUnsyncScreen(
    modifier: Modifier = Modifier,
    viewModel: LockSensorUnsyncViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
    onSuccess: (sensorType: PbSensorType, sensorName: String) -> Unit
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Held in remember rather than in the view model, so a dialog stays on screen after its event
    // has been handed back, until this screen resets it.
    var dialogState: LockSensorUnsyncDialogState by remember { mutableStateOf(LockSensorUnsyncDialogState.None) }
    // Keyed on the events list, so the effect restarts whenever the list changes. Each run handles
    // only the first element. If handleEvent changes the list, the effect runs again for the next
    // event.
    LaunchedEffect(uiState.events) {
        uiState.events.firstOrNull()?.also {
            dialogState = when (it) {
                LockSensorUnsyncEvent.Unsyncing -> LockSensorUnsyncDialogState.Unsyncing
                LockSensorUnsyncEvent.UnsyncSuccess -> LockSensorUnsyncDialogState.UnsyncSuccess
                LockSensorUnsyncEvent.UnsyncFailure -> LockSensorUnsyncDialogState.UnsyncFailed
            }
            viewModel.handleEvent(it)
        }
    }
    // Null unless the state is Loaded. Every dialog branch below depends on it, so in Loading or
    // Error no dialog appears even when dialogState is set.
    val loaded = uiState.state as? LockSensorUnsyncState.Loaded

    when (dialogState) {
        // The loading dialog stays up while dialogState remains Unsyncing, that is, until a later
        // event maps it to something else.
        LockSensorUnsyncDialogState.Unsyncing -> loaded?.also { UnsyncingDialog(stringResource(it.lockSensorUnsyncUi.sensorType.toLockPairSensorName())) }

        // dialogState is reset before the callbacks, so the recomposition this write triggers does
        // not enter the branch again. onSuccess and refresh therefore run once for each success
        // event. If the state is not Loaded at that moment, the success is dropped without a
        // callback.
        LockSensorUnsyncDialogState.UnsyncSuccess -> {
            dialogState = LockSensorUnsyncDialogState.None
            loaded?.apply {
                onSuccess.invoke(
                    lockSensorUnsyncUi.sensorType,
                    lockSensorUnsyncUi.sensorName
                )
                viewModel.refresh()
            }
        }

        // Unlike success, the failure dialog persists until the user dismisses it. Dismissal sets
        // dialogState back to None.
        LockSensorUnsyncDialogState.UnsyncFailed -> loaded?.also { loaded ->
            UnableToUnsyncDialog(
                stringResource(id = loaded.lockSensorUnsyncUi.sensorType.toLockPairSensorName()),
                onDismiss = { dialogState = LockSensorUnsyncDialogState.None }
            )
        }

        LockSensorUnsyncDialogState.None -> Unit
    }
    // The page content is always composed, with any dialog shown over it.
    LockSensorUnsyncContent(
        modifier = modifier,
        state = uiState,
        onBackPressed = onBackPressed,
        onUnsyncClicked = { viewModel.onUnsyncClicked() }
    )
}

@Composable
private fun LockSensorUnsyncContent(
    modifier: Modifier,
    state: LockSensorUnsyncUiState,
    onBackPressed: () -> Unit,
    onUnsyncClicked: () -> Unit
) {
    Scaffold(
        modifier = modifier,
        topBar = {
            PageTemplateLayoutToolbar(
                hasNavigationIcon = true,
                onNavigationIconClick = onBackPressed
            )
        },
        containerColor = SsTheme.colors.bgPage
    ) { paddingValues ->
        when (val uiState = state.state) {
            is LockSensorUnsyncState.Loaded -> {
                // apply exposes headline, sensorType and sensorImage from lockSensorUnsyncUi
                // without qualification.
                uiState.lockSensorUnsyncUi.apply {
                    Column(
                        modifier = Modifier.padding(paddingValues).fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The sensor type's display name is formatted into the unsync prompt text.
                        PageHeadline(
                            headline = headline.getValue(),
                            supportingText = stringResource(
                                R.string.unsync_prompt_desc,
                                stringResource(sensorType.toLockPairSensorName())
                            ),
                            label = stringResource(R.string.smart_lock_text)
                        )
                        // weight(1f) gives this box all the vertical space left after the headline
                        // and buttons, which pushes the button group to the bottom of the column.
                        Box(
                            modifier = Modifier.fillMaxWidth().weight(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            // sensorImage is nullable, so the model can be null.
                            AsyncImage(
                                model = sensorImage?.value,
                                contentDescription = null,
                                modifier = Modifier,
                            )
                        }
                        ButtonGroup {
                            // The destructive primary button starts the unsync. Its text also
                            // includes the sensor type's display name.
                            Button(
                                text = stringResource(
                                    R.string.unsync_button_text,
                                    stringResource(sensorType.toLockPairSensorName())
                                ),
                                onClick = onUnsyncClicked,
                                hierarchy = Button.Hierarchy.Primary,
                                use = Button.Use.Destructive
                            )
                            // Cancel reuses the back handler rather than having a separate action.
                            Button(
                                text = stringResource(id = R.string.cancel),
                                onClick = onBackPressed,
                                hierarchy = Button.Hierarchy.Tertiary,
                                use = Button.Use.Action,
                            )
                        }
                    }
                }
            }

            // While loading, the body is empty and only the toolbar is shown.
            LockSensorUnsyncState.Loading -> Unit
            // The error view's only action is the back handler.
            LockSensorUnsyncState.Error -> {
                DeviceSettingsError(onBackPressed)
            }
        }
    }
}

@Composable
private fun UnsyncingDialog(sensorTypeName: String) {
    // The sensor name is formatted into the loading message.
    LoadingDialog(text = stringResource(R.string.unsyncing_sensor, sensorTypeName))
}

@Composable
private fun UnableToUnsyncDialog(sensorTypeName: String, onDismiss: () -> Unit) {
    // The OK button and a dismiss request both call onDismiss, so either one clears the failure
    // dialog.
    InfoDialog(
        modifier = Modifier,
        headline = stringResource(id = R.string.unable_to_unsync_sensor, sensorTypeName),
        body = stringResource(id = R.string.please_try_again),
        buttons = {
            Button(
                text = stringResource(id = R.string.okay),
                onClick = onDismiss
            )
        },
        onDismissRequest = onDismiss,
    )
}
