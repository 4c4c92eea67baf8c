/*
 * Provides two shared composable lambdas: a TemperatureSettingContent fed with fixed Garage data,
 * and a row title for the temperature range string.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object ComposableSingletonsTemperatureSettingScreen {
    /**
     * The chosen range, 10 to 80, lies inside the allowed range of 0 to 127. onTemperatureChange
     * drops every update, so the shown range stays at 10 to 80.
     */
    internal val lambda1112717424: @Composable () -> Unit = @Composable {
        TemperatureSettingContent(
            modifier = Modifier,
            ui = TemperatureSettingUi(
                sensorName = "Garage",
                currentRange = 10f..80f,
                range = 0f..127f,
                unitString = R.string.fahrenheit_value,
            ),
            onTemperatureChange = { },
        )
    }

    internal val lambda2060445151: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.temperature_range))
    }
}
