package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Slider
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowComponentScope
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import kotlinx.collections.immutable.persistentListOf
import org.koin.androidx.compose.koinViewModel

@Composable
fun SirenSettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: SirenSettingsViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // Collection pauses while the lifecycle is below started, so updates while in the background
    // show up on return.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Only Loaded draws content; the state object is bound once so its smart cast carries into the
    // branch.
    when (val state = uiState.state) {
        is SirenSettingsState.Loaded ->
            SirenSettingsContent(
                modifier = modifier,
                ui = state.sirenSettingsUi,
                onValueChanged = { value ->
                    viewModel.onValueChanged(value)
                },
            )
        is SirenSettingsState.Error -> {
            // The error view only offers going back; it gets no retry action from this screen.
            DeviceSettingsError(onBackPressed = onBackPressed)
        }
        // Loading renders nothing, leaving the screen empty until the state changes.
        SirenSettingsState.Loading -> Unit
    }
}

@Composable
internal fun SirenSettingsContent(
    modifier: Modifier,
    ui: SirenSettingsUi,
    onValueChanged: (SliderOption) -> Unit,
) {
    val sensorType = stringResource(ui.sensorType)
    // Local slider position; reported through onValueChanged only when the slider is selected.
    val sliderValue = remember { mutableStateOf(ui.value) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BodyLargeText(
            text = stringResource(id = ui.header, sensorType),
            modifier = Modifier
                .padding(SsTheme.spacing.m),
        )
        SectionViewGroup {
            RowComponent(
                useCase = { RowTitle(text = stringResource(id = R.string.volume_row_title, ui.rowTitle.value)) },
            ) {
                Row(
                    modifier = Modifier.padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        painter = painterResource(id = ui.volumeIcon),
                        contentDescription = "",
                        tint = SsTheme.colors.shape,
                        modifier = Modifier
                            .padding(top = SsTheme.spacing.s)
                            .size(24.dp),
                    )

                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // selected is always true here, so the slider is always shown in its
                        // selected style on this screen.
                        Slider(
                            selected = true,
                            value = sliderValue.value,
                            onValueChanged = { sliderValue.value = it },
                            onSelected = { onValueChanged(sliderValue.value) },
                        )
                        BodySmallText(
                            text = stringResource(id = ui.highVolumeText, sensorType),
                            modifier = Modifier.padding(start = SsTheme.spacing.m, top = SsTheme.spacing.xs),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The preview has five options with the value at 4, the last index, so the slider starts at its
 * highest step.
 */
@Preview
@Composable
private fun SirenSettingsContentPreview() {
    SsTheme {
        SirenSettingsContent(
            modifier = Modifier,
            ui = SirenSettingsUi(
                sensorName = "All keypads",
                sensorType = R.string.keypads,
                header = R.string.settings_header,
                rowTitle = R.string.volume_label,
                highVolumeText = R.string.message_play_siren,
                volumeIcon = R.drawable.ss_speaker,
                value = SliderOption(
                    key = "volume_range",
                    value = 4,
                    isDisabled = false,
                    options = persistentListOf(
                        SliderOption(0, R.string.off_option_title),
                        SliderOption(1, R.string.prefix_low),
                        SliderOption(2, R.string.prefix_low),
                        SliderOption(3, R.string.prefix_high),
                        SliderOption(4, R.string.prefix_high),
                    ),
                ),
            ),
            onValueChanged = {},
        )
    }
}
