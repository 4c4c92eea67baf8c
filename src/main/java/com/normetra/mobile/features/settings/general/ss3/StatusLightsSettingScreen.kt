/*
 * Shows a list of status light toggles once the view model has loaded, shows an error view on
 * failure and draws nothing while loading. Turning a toggle on goes straight to the view model.
 * Turning a setting off when it carries dialog data first opens a confirmation dialog, which is
 * held in state local to this composable, and only the dialog's positive button commits the
 * change. Dismissing the dialog clears that local state and leaves the view model untouched.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel

import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun StatusLightsSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: StatusLightsSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Held with remember, not rememberSaveable, so a pending confirmation is lost when the
    // activity is recreated, for example on rotation.
    val dialogState: MutableState<StatusLightsSettingScreenDialogState> = remember {
        mutableStateOf(StatusLightsSettingScreenDialogState.None)
    }

    when (val uiState = state.state) {
        is StatusLightsSettingState.Loading -> {
            // Nothing is shown while loading
        }
        is StatusLightsSettingState.Loaded -> {
            StatusLightsSettingContent(
                modifier = modifier,
                uiState = uiState.statusLightsSettingUi,
                onValueChanged = { setting, value ->

                    if (!value && setting.dialog != null) {
                        // Only the off direction with dialog data is intercepted. For example,
                        // value false with a non-null dialog stores LightToggledOff, and the
                        // toggle stays on because setting.value has not changed yet.
                        StatusLightsSettingScreenDialogState.LightToggledOff(
                            setting.settingType,
                            setting.dialog,
                        ).also { dialogState.value = it }
                    } else {
                        // Turning a light on, or off when it has no dialog, is applied at once.
                        viewModel.onValueChanged(setting.settingType, value)
                    }
                },
            )
        }
        is StatusLightsSettingState.Error -> {
            SS3BaseStationSettingsLoadError(
                onBackPressed = onBackPressed,
            )
        }
    }

    // Composed outside the load-state branch, so an open dialog stays on screen even if the state
    // moves to Error.
    when (val dialogValue = dialogState.value) {
        StatusLightsSettingScreenDialogState.None -> Unit
        is StatusLightsSettingScreenDialogState.LightToggledOff -> {
            // The positive button commits false for the stored type and then clears the dialog. A
            // plain dismissal only clears it, so the light stays on.
            TurnOffLightDialog(
                dialogData = dialogValue.dialogData,
                onPositivePressed = {
                    viewModel.onValueChanged(dialogValue.type, false)
                    dialogState.value = StatusLightsSettingScreenDialogState.None
                },
                onDismissRequest = { dialogState.value = StatusLightsSettingScreenDialogState.None },
            )
        }
    }
}

@Composable
@Suppress("detekt.UnusedPrivateMember")
internal fun StatusLightsSettingContent(
    modifier: Modifier,
    uiState: StatusLightsSettingUi,
    onValueChanged: (statusLightSetting: StatusLightSetting, value: Boolean) -> Unit,
) {
    // Fills the page with the page background and stacks one section per setting from the top, in
    // list order, so an empty list shows only the background.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        uiState.statusLightSettings.forEach { statusLightSetting ->
            StatusLightsSettingItem(
                setting = statusLightSetting,
                onValueChanged = onValueChanged,
            )
        }
    }
}

@Composable
@Suppress("detekt.UnusedPrivateMember")
private fun StatusLightsSettingItem(
    setting: StatusLightSetting,
    onValueChanged: (statusLightSetting: StatusLightSetting, value: Boolean) -> Unit,
) {
    SectionViewGroup {
        // The Toggle is driven by setting.value and only reports the requested value upward, so it
        // visibly flips only after the view model emits a new state.
        RowComponent(
            title = {
                RowTitle(
                    title = setting.headerText.getValue(),
                )
            },
            rightDetail = {
                Toggle(
                    checked = setting.value,
                    onCheckedChange = {
                        onValueChanged(setting, it)
                    },
                )
            },
            description = setting.descriptionText.getValue(),
        )
    }
}

@Composable
fun TurnOffLightDialog(
    dialogData: StatusLightSettingDialog,
    modifier: Modifier = Modifier,
    onPositivePressed: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Tapping outside the dialog and the negative button both call onDismissRequest, so they
    // behave the same and neither changes the setting.
    InfoDialog(
        modifier = modifier,
        headline = dialogData.title.getValue(),
        body = dialogData.message.getValue(),
        onDismissRequest = onDismissRequest,
        buttons = {
            Button(
                text = dialogData.positiveButtonText.getValue(),
                onClick = onPositivePressed,
            )
            Button(
                text = dialogData.negativeButtonText.getValue(),
                onClick = onDismissRequest,
                hierarchy = Button.Hierarchy.Tertiary,
            )
        },
    )
}

@PreviewLightDark
@Suppress("detekt.UnusedPrivateMember")
@Composable
private fun StatusLightsSettingContentPreview() {
    SsTheme {
    }
}
