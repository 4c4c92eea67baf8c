/*
 * Shows a temperature range setting for a device sensor using Compose. The screen composable reads
 * the view model's UI state with lifecycle-aware collection and picks one of three branches: an
 * error view that can navigate back, an empty loading branch, or the loaded content. Slider drags
 * go back to the view model as ranges through onValueChanged, and the end of a drag through
 * onValueChangeFinished. The view model therefore owns the range, and the content only redraws
 * what it is given. A light and dark preview renders the content with fixed sample data.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.RangeSlider
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import kotlin.ranges.ClosedFloatingPointRange
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TemperatureSettingScreen(
    modifier: Modifier = Modifier,
    viewModel: TemperatureSettingViewModel = koinViewModel(),
    onBackPressed: () -> Unit,
) {

    // Using with on the collected value brings its state property into scope; collection pauses
    // while the lifecycle is below started, so no updates are drawn then.
    with(viewModel.uiState.collectAsStateWithLifecycle().value) {
        // Binding state to currentState gives a stable local, so the Loaded branch can smart-cast
        // it and read temperatureSettingUi.
        when (val currentState = state) {
            is TemperatureSettingState.Error -> {
                DeviceSettingsError(onBackPressed = onBackPressed)
            }

            // Loading draws nothing, leaving the area blank until a Loaded or Error state arrives.
            TemperatureSettingState.Loading -> {
            }

            is TemperatureSettingState.Loaded -> {
                TemperatureSettingContent(
                    modifier = modifier.fillMaxSize(),
                    uiState = currentState.temperatureSettingUi,
                    onValueChanged = { viewModel.onValueChanged(values = it) },
                    onValueChangeFinished = { viewModel.onValueChangeFinished() },
                )
            }
        }
    }
}

/**
 * Stateless: it draws only from uiState and passes slider events out, which lets the preview call
 * it without a view model; onValueChangeFinished defaults to a no-op for such callers.
 */
@Composable
internal fun TemperatureSettingContent(
    modifier: Modifier,
    uiState: TemperatureSettingUi,
    onValueChanged: (ClosedFloatingPointRange<Float>) -> Unit,
    onValueChangeFinished: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = SsTheme.colors.bgPageVar),
    ) {
        // The header fills the sensor name from uiState.name into the string resource's format
        // argument.
        BodyLargeText(
            text = stringResource(
                id = R.string.specify_temperature_range,
                uiState.name,
            ),
            modifier = Modifier.padding(SsTheme.spacing.m),
        )
        SectionViewGroup {
            RowComponent(
                startIcon = R.drawable.ic_thermometer,
                description = stringResource(id = R.string.temperature_range_description),
            ) {
                // The slider reports every drag step through onValueChange but commits only in
                // onValueChangeFinished, so the view model can keep the live range apart from the
                // value it saves. The minimum range of 1 keeps the two handles at least one step
                // apart.
                RangeSlider(
                    modifier = Modifier.padding(top = SsTheme.spacing.xs),
                    value = uiState.values,
                    onValueChange = onValueChanged,
                    onValueChangeFinished = onValueChangeFinished,
                    valueRange = uiState.valueRange,
                    lowValueLabel = CharSequenceHolder.Resource(
                        resId = R.string.below_text,
                    ),
                    highValueLabel = CharSequenceHolder.Resource(
                        resId = R.string.above_text,
                    ),
                    labelDetail = uiState.unit,
                    minimumRange = 1,
                )
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun PreviewTemperatureSettingScreen() {
    SsTheme {
        // Sample values 0 to 45 sit inside the -40 to 95 track, so both handles show away from the
        // ends; the unit is given as a string resource id rather than text.
        TemperatureSettingContent(
            modifier = Modifier,
            uiState = TemperatureSettingUi(
                name = "Temperature",
                unit = R.string.fahrenheit_symbol,
                values = 0f..45f,
                valueRange = -40f..95f,
            ),
            onValueChanged = {},
        )
    }
}
