/*
 * Renders the siren volume settings page from a view model's UI state and passes the volume the
 * user picks back to that view model. SirenSettingsScreen collects the state and chooses what to
 * show. When loaded it shows the content, on error it shows a shared error view that can lead
 * back, and while loading it shows nothing. SirenSettingsContent keeps its own slider position so
 * that dragging only redraws locally. It hands the value upward only through the slider's finish
 * callback, which reaches viewModel.onValueChanged.
 */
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
import com.normetra.mobile.core.models.CharSequenceHolder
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
import org.koin.androidx.compose.koinViewModel

@Composable
fun SirenSettingsScreen(
    modifier: Modifier = Modifier,
    viewModel: SirenSettingsViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The
    // delegate reads the latest collected state on each recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // uiState.state is bound to a local val so that the Loaded branch can read sirenSettingsUi
    // through a smart cast. A delegated property on its own cannot be smart cast.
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
            DeviceSettingsError(onBackPressed = onBackPressed)
        }
        // Nothing is drawn while loading, so the page stays blank until a Loaded or Error state
        // arrives.
        SirenSettingsState.Loading -> Unit
    }
}

@Composable
internal fun SirenSettingsContent(
    modifier: Modifier,
    ui: SirenSettingsUi,
    onValueChanged: (SliderOption) -> Unit,
) {
    // This string is resolved once because both the header and the helper text below use it as
    // their format argument.
    val sensorType = stringResource(ui.sensorType)
    // Local slider position; reported through onValueChanged only when the slider is selected.
    val sliderValue = remember(ui.value) { mutableStateOf(ui.value) }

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
                title = { RowTitle(title = stringResource(id = R.string.volume_row_title, ui.rowTitle.value)) },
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
                        // onValueChange only moves the local position. onValueChangeFinished then
                        // reports sliderValue.value, which by that point holds the last position
                        // set during the gesture.
                        Slider(
                            value = sliderValue.value,
                            onValueChange = { sliderValue.value = it },
                            onValueChangeFinished = { onValueChanged(sliderValue.value) },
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
 * The preview starts the slider at its highest step.
 */
@Preview
@Composable
private fun SirenSettingsContentPreview() {
    SsTheme {
        SirenSettingsContent(
            modifier = Modifier,
            ui = SirenSettingsUi(
                sensorType = R.string.keypads,
                header = R.string.settings_header,
                rowTitle = CharSequenceHolder.Resource(R.string.volume_label),
                highVolumeText = R.string.message_play_siren,
                volumeIcon = R.drawable.ss_speaker,
                value = SliderOption.HIGH,
            ),
            onValueChanged = {},
        )
    }
}
