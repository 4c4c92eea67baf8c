/*
 * Shows a screen of audio alert sliders built from a view model's UI state, and passes each choice
 * the user makes back to that view model. AudioAlertsSettingScreen collects the state and picks a
 * branch. The loaded list goes to AudioAlertsSettingContent, the loading state shows nothing, and
 * an error shows a load-error view that navigates back. Each item keeps its slider position
 * locally while the user drags and reports a (setting type, option) pair upward only when the drag
 * finishes.
 */
package com.normetra.mobile.features.settings.general.ss3

import android.content.res.Configuration
import androidx.compose.foundation.background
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewFontScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Slider
import com.normetra.mobile.compose_ui.blueprint.controls.SliderOption
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodySmallText
import com.normetra.mobile.core.models.CharSequenceHolder
import org.koin.androidx.compose.koinViewModel

@Composable
fun AudioAlertsSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: AudioAlertsSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen only reacts to new state while it is visible.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Binding the state with val inside the when lets the Loaded branch smart-cast and read
    // audioAlertsSettingUi.
    when (val state = uiState.state) {
        is AudioAlertsSettingState.Loaded -> {
            // The lambda is remembered with viewModel as its key, so it keeps the same instance
            // across recompositions and the content isn't handed a new callback each time uiState
            // changes.
            AudioAlertsSettingContent(
                modifier = modifier,
                uiState = state.audioAlertsSettingUi,
                onValueChanged = remember(viewModel) { { setting, value -> viewModel.onValueChanged(setting, value) } },
            )
        }

        // Nothing is drawn while loading, so the screen stays empty until the state becomes Loaded
        // or Error.
        AudioAlertsSettingState.Loading -> {
            /* do nothing */
        }

        is AudioAlertsSettingState.Error -> {
            // The error branch only offers a way out: the load-error view's action calls
            // onBackPressed.
            SS3BaseStationSettingsLoadError { onBackPressed() }
        }

    }
}

/**
 * Holds no state of its own. All data comes in through uiState and all changes go out through
 * onValueChanged, which lets the preview drive it with hand-built state.
 */
@Composable
internal fun AudioAlertsSettingContent(modifier: Modifier, uiState: AudioAlertsSettingUi, onValueChanged: (AudioAlertsSettingType, SliderOption) -> Unit) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(SsTheme.colors.bgPageVar),
    ) {
        // Items are drawn in list order. Each wrapper is remembered with onValueChanged and
        // setting as keys, so a new setting or callback rebuilds it. The wrapper adds the
        // settingType, so the item only has to report the option.
        uiState.audioAlertsSettings.forEach { setting ->
            val onValueChangedWrapper = remember(onValueChanged, setting) {
                { value: SliderOption ->
                    onValueChanged(setting.settingType, value)
                }
            }
            AudioAlertsSettingItem(setting, onValueChangedWrapper)
        }
    }
}

@Composable
private fun AudioAlertsSettingItem(setting: AudioAlertsSetting, onValueChanged: (SliderOption) -> Unit) {
    // The slider position lives here and is seeded from setting.value when the item first
    // composes. Because remember has no key, the value persists across recompositions of this
    // item.
    var sliderOption by remember { mutableStateOf(setting.value) }
    SectionViewGroup {
        RowComponent(
            title = {
                RowTitle(title = setting.headerText.getValue())
            },
            description = setting.descriptionText.getValue(),
            smartControls = {
                Row(modifier = Modifier.padding(top = SsTheme.spacing.xs, start = SsTheme.spacing.s), verticalAlignment = Alignment.Top) {
                    // The icon follows the local sliderOption, so it changes during a drag before
                    // anything is reported.
                    Icon(
                        painter = painterResource(id = sliderOption.volumeIcon),
                        contentDescription = "",
                        modifier = Modifier
                            .padding(top = SsTheme.spacing.s)
                            .size(24.dp),
                        tint = SsTheme.colors.shape,
                    )
                    Column {
                        // onValueChange only updates local state. The outer callback runs only
                        // from onValueChangeFinished, using the last local value, so the view
                        // model gets one call per finished gesture instead of one per step.
                        Slider(
                            value = sliderOption,
                            onValueChange = { sliderOption = it },
                            onValueChangeFinished = { onValueChanged(sliderOption) },
                        )
                        // The tip line is shown only when tipText is not null.
                        setting.tipText?.let {
                            BodySmallText(text = it.getValue(), modifier = Modifier.padding(top = SsTheme.spacing.xs, start = SsTheme.spacing.m))
                        }
                    }
                }
            },
        )
    }
}

/**
 * Renders the content in light and dark themes and at several font scales on a fixed phone-sized
 * viewport. It uses three fixed entries and a no-op callback, so no view model is needed.
 */
@Composable
@PreviewFontScale
@Preview(name = "Light Theme", showBackground = true, device = "spec:width=411dp,height=891dp")
@Preview(name = "Dark Theme", showBackground = true, device = "spec:width=411dp,height=891dp", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun AudioAlertsSettingContentPreview() {
    SsTheme {
        AudioAlertsSettingContent(
            uiState = AudioAlertsSettingUi(
                listOf(
                    AudioAlertsSetting(
                        settingType = AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT,
                        headerText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_title),
                        descriptionText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_description_2),
                        tipText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_entry_tip),
                        value = SliderOption.OFF,
                    ),
                    AudioAlertsSetting(
                        settingType = AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT,
                        headerText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_title),
                        descriptionText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_description_2),
                        tipText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_entry_tip),
                        value = SliderOption.HIGH,
                    ),
                    AudioAlertsSetting(
                        settingType = AudioAlertsSettingType.ENTRY_SENSOR_ANNOUNCEMENT,
                        headerText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_title),
                        descriptionText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_description_2),
                        tipText = CharSequenceHolder.Resource(R.string.entry_delay_alerts_entry_tip),
                        value = SliderOption.OFF,
                    ),
                ),
            ),
            onValueChanged = { _, _ -> },
            modifier = Modifier,
        )
    }
}
