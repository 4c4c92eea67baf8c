/*
 * Renders the alarm state button setting by collecting the view model's UI state with lifecycle
 * awareness and choosing a view per state. Only the Loaded state shows content, which is
 * stateless. The toggle's checked value is read from the loaded UI model, and each change is
 * forwarded to the view model's onValueChanged, so the view model's next emission decides what the
 * toggle shows.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError

@Composable
fun AlarmStateButtonSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: AlarmStateButtonSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // Reading .value here makes the screen recompose on every emission, and collection pauses
    // while the lifecycle is below STARTED.
    val state = viewModel.uiState.collectAsStateWithLifecycle().value.state

    when (state) {
        is AlarmStateButtonSettingState.Loaded -> {
            // The smart-cast Loaded state supplies the UI model, and the lambda routes toggle
            // changes back to the same view model instance.
            AlarmStateButtonSettingContent(
                modifier = modifier.fillMaxSize(),
                uiState = state.alarmStateButtonSettingUi,
                onValueChanged = { newValue -> viewModel.onValueChanged(newValue) },
            )
        }
        AlarmStateButtonSettingState.Error -> {
            // The error view gets only the back callback, so leaving the screen is the way out of
            // this state.
            DeviceSettingsError(onBackPressed = onBackPressed)
        }
        // Loading draws nothing, so the screen stays blank until Loaded or Error arrives.
        AlarmStateButtonSettingState.Loading -> {}
    }
}

@Composable
internal fun AlarmStateButtonSettingContent(
    modifier: Modifier,
    uiState: AlarmStateButtonSettingUi,
    onValueChanged: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyLargeText(
            text = stringResource(id = R.string.keyfob_setting_instructions),
            modifier = Modifier
                .padding(SsTheme.spacing.m)
        )
        SectionViewGroup {
            RowComponent(
                title = {
                    BodyLargeText(text = stringResource(id = R.string.alarm_state_button_toggle))
                },
                rightDetail = {
                    Toggle(
                        checked = uiState.alarmStateButtonSetting,
                        onCheckedChange = onValueChanged,
                    )
                },
            )
        }
    }
}

@Composable
@Preview
private fun AlarmStateButtonSettingContentPreview() {
    SsTheme {
        // Previews the toggle in its on state inside SsTheme, with a no-op callback.
        AlarmStateButtonSettingContent(
            modifier = Modifier,
            uiState = AlarmStateButtonSettingUi(
                alarmStateButtonSetting = true,
            ),
            onValueChanged = {},
        )
    }
}
