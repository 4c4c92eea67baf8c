/*
 * Holds one composable lambda as a shared singleton value that renders a row title with the
 * instant trigger string, looked up when composed.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object ComposableSingletonsInstantTriggerSettingScreen {
    internal val lambda450883386: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.instant_trigger_text))
    }
}
