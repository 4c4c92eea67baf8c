/*
 * Shows a device's panic-behavior setting by collecting the view model's UI state and switching on
 * its state. A loaded state shows a header and one radio item per option, and tapping an item
 * sends that option's type back through viewModel.onValueChanged. The error state shows the shared
 * settings error view, and loading shows nothing.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.features.settings.device_settings_v2.PanicBehaviorType
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun PanicBehaviorSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: PanicBehaviorSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit
) {
    // Collection follows the lifecycle, so state updates are only gathered while the screen is at
    // least started.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    when (val state = uiState.state) {
        is PanicBehaviorSettingState.Loaded -> PanicBehaviorSettingContent(
            modifier.fillMaxSize(),
            state.panicBehaviorUi,
            { viewModel.onValueChanged(it) }
        )

        // onBackPressed is passed only to the error view here, so it is the way out of a failed
        // load.
        PanicBehaviorSettingState.Error -> DeviceSettingsError(onBackPressed)
        // Nothing is drawn while loading.
        PanicBehaviorSettingState.Loading -> Unit
    }
}

@Composable
private fun PanicBehaviorSettingContent(
    modifier: Modifier,
    ui: PanicBehaviorSettingUi,
    onValueChanged: (PanicBehaviorType) -> Unit
) {

    Column(
        modifier = modifier.fillMaxSize().background(color = SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header resource takes two format arguments: the device name, then the device type
        // text lowercased. For example, a type label "Door Sensor" becomes "door sensor".
        BodyLargeText(
            text = stringResource(
                id = ui.headerResource,
                ui.deviceName,
                ui.deviceTypeName.getValue().toString().lowercase()
            ),
            modifier = Modifier.padding(SsTheme.spacing.m)
        )

        SectionViewGroup {
            RadioItemGroup(
                modifier = Modifier.padding(SsTheme.spacing.s),
                radioItems = ui.options.mapNotNull {
                    // Inside run, selected and type belong to the option itself, so each item's
                    // selection state comes from the UI model.
                    it?.run {
                        RadioItem(
                            title = this.title.getValue(),
                            description = this.description?.getValue(),
                            selected = selected,
                            onClick = {
                                onValueChanged(this.type)
                            },
                        )
                    }
                }
            )
        }
    }
}
