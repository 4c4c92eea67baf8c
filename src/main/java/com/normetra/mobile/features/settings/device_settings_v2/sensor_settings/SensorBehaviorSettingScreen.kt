/*
 * Shows a settings screen where the user picks how one sensor behaves, driven by the view model's
 * UI state. The screen reads that state and switches on it: the loaded state draws the content,
 * loading draws nothing, and an error shows the shared device-settings error view tied to the back
 * callback. The content writes a header sentence from the sensor's name, type name and system
 * state. It then lists the behavior options as radio items, and a click hands that option's type
 * back to the view model.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItem
import com.normetra.mobile.compose_ui.blueprint.controls.RadioItemGroup
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.SensorBehaviorType
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun SensorBehaviorSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: SensorBehaviorSettingViewModel = koinViewModel<SensorBehaviorSettingViewModel>(),
    onBackPressed: () -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen takes no updates while
    // it is not visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    when (val state = uiState.state) {
        is SensorBehaviorSettingState.Loaded -> SensorBehaviorSettingContent(
            modifier = modifier.fillMaxSize(),
            uiState = state.sensorBehaviorUi,
            onValueChanged = remember(viewModel) { { viewModel.onValueChanged(it) } }
        )

        // While loading, the screen stays empty until the state moves on.
        SensorBehaviorSettingState.Loading -> Unit

        is SensorBehaviorSettingState.Error -> DeviceSettingsError(onBackPressed = onBackPressed)
    }
}

@Composable
private fun SensorBehaviorSettingContent(
    modifier: Modifier,
    uiState: SensorBehaviorSettingUi,
    onValueChanged: (SensorBehaviorType) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Sensor type name is embedded mid-sentence, so its first letter is lowercased
        val sensorTypeName = uiState.sensorTypeName.value.toString().replaceFirstChar { it.lowercase() }
        // The resource's placeholders take, in order, the name, the lowercased type name and the
        // system state text, for example "Mailbox", "contact sensor" and "Off"; reordering the
        // arguments would misplace them in the sentence.
        BodyLargeText(
            text = stringResource(
                R.string.sensor_behavior_header_entry,
                uiState.name,
                sensorTypeName,
                uiState.systemState.value
            ),
            modifier = Modifier.padding(SsTheme.spacing.m)
        )
        SectionViewGroup {
            RadioItemGroup(
                modifier = Modifier.padding(SsTheme.spacing.s),
                radioItems = uiState.options.mapNotNull { option ->
                    option ?: return@mapNotNull null

                    RadioItem(
                        title = option.title.value,
                        description = option.description?.value,
                        selected = option.selected,
                        onClick = remember(onValueChanged, option) {
                            { onValueChanged(option.type) }
                        }
                    )
                }
            )
        }
    }
}


@PreviewLightDark
@Composable
private fun SensorBehaviorSettingScreenPreview() {
    SsTheme {
        // The preview calls the content directly with fixed sample data, so it needs no view model
        // or Koin setup.
        SensorBehaviorSettingContent(
            uiState = SensorBehaviorSettingUi(
                options = listOf(
                    SensorBehaviorItem(
                        selected = true,
                        type = SensorBehaviorType.ALARM,
                        title = CharSequenceHolder.Value(
                            value = "All The Time Away & Home"
                        ),
                        description = CharSequenceHolder.Value(
                            value = "Sensor is always on, even while your alarm is disarmed."
                        )
                    ),
                    SensorBehaviorItem(
                        selected = false,
                        type = SensorBehaviorType.DISABLED,
                        title = CharSequenceHolder.Value(
                            value = "Always Off Away & Home"
                        ),
                        description = CharSequenceHolder.Value(
                            value = "Sensor is always on, even while your alarm is disarmed."
                        )
                    )
                ),
                name = "Mailbox",
                sensorTypeName = CharSequenceHolder.Value("Contact sensor"),
                systemState = CharSequenceHolder.Value("Off")
            ),
            onValueChanged = {},
            modifier = Modifier
        )
    }
}
