/*
 * Shows the alarm siren settings screen: it reads UI state from a Koin-provided view model and
 * chooses between an error view, a blank screen while loading, and the loaded content. The content
 * has two rows, a volume slider and a stepped duration selector, and each reports changes back to
 * the view model through callbacks. Volume is held in local Compose state while dragging and is
 * reported once when the drag ends. The duration index is always read from the incoming UI model,
 * so a new selection appears only after the view model emits a new state.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.compose_ui.blueprint.controls.Slider
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.compose_ui.blueprint.controls.SteppedSelector
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import org.koin.androidx.compose.koinViewModel

@Composable
fun AlarmSirenSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: AlarmSirenSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // Collection follows the lifecycle, so updates stop while the screen is below the started
    // state, and each new state emitted recomposes the `when` below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The subject is bound to `state` so the `Loaded` branch can read `alarmSirenSettingUi`
    // through a smart cast.
    when (val state = uiState.state) {
        is AlarmSirenSettingState.Error -> {
            // `onBackPressed` is used only here, so the error view is the only place this screen
            // offers a way back.
            DeviceSettingsError(
                onBackPressed = onBackPressed,
            )
        }
        // While loading, nothing is drawn and the screen stays empty until another state arrives.
        AlarmSirenSettingState.Loading -> Unit
        is AlarmSirenSettingState.Loaded -> {
            AlarmSirenSettingContent(
                modifier = modifier,
                ui = state.alarmSirenSettingUi,
                onVolumeChanged = remember(viewModel) { viewModel::onVolumeChanged },
                onDurationChanged = remember(viewModel) { viewModel::onDurationChanged },
            )
        }
    }
}

@Composable
internal fun AlarmSirenSettingContent(
    modifier: Modifier,
    ui: AlarmSirenSettingUi,
    onVolumeChanged: (SliderOption) -> Unit = {},
    onDurationChanged: (Int) -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Slider position is kept locally; the change is reported only when dragging finishes
        var volume by remember { mutableStateOf(ui.volumeValue) }
        SectionViewGroup {
            // The volume row places the slider and its tip under the icon, inside the row's
            // control slot.
            RowComponent(
                title = {
                    RowTitle(
                        title = ui.volumeHeaderText.value,
                    )
                },
                description = ui.volumeDescriptionText.value,
                smartControls = {
                    Row(
                        modifier = Modifier.padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Icon(
                            painter = painterResource(id = ui.volumeIcon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(top = SsTheme.spacing.s)
                                .size(24.dp),
                            tint = SsTheme.colors.shape,
                        )

                        Column {
                            Slider(
                                value = volume,
                                onValueChange = { volume = it },
                                onValueChangeFinished = remember(onVolumeChanged) {
                                    { onVolumeChanged(volume) }
                                },
                            )
                            BodySmallText(
                                ui.volumeTipText.value,
                                modifier = Modifier.padding(start = SsTheme.spacing.m, top = SsTheme.spacing.xs),
                            )
                        }
                    }
                },
            )

            // The duration labels are mapped to display strings on each recomposition, and their
            // order must match the indices the view model expects from `alarmDurationIndex`.
            RowComponent(
                title = {
                    RowTitle(
                        title = ui.alarmDurationHeaderText.value,
                    )
                },
                description = ui.alarmDurationDescriptionText.value,
                smartControls = {
                    val options = ui.alarmDurationLabels.map { it.value }
                    SteppedSelector(
                        labels = options,
                        index = ui.alarmDurationIndex,
                        onItemSelected = remember(onDurationChanged) {
                            { index ->
                                onDurationChanged(index)
                            }
                        },
                        modifier = Modifier
                            .padding(start = SsTheme.spacing.s, top = SsTheme.spacing.xs)
                            .fillMaxWidth(),
                    )
                },
            )
        }
    }
}

@Preview
@Composable
private fun AlarmSirenSettingContentPreview() {
    SsTheme {
    }
}
