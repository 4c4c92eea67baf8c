package com.normetra.mobile.features.settings.device_settings_v2

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowAction
import com.normetra.mobile.network.yodaservice.enums.MonitoredSensorsType

/**
 * Right-hand detail of the alarm row for sensor types whose alarm stays on in every system state.
 * Shows nothing when no type is given.
 */
@Composable
fun AlarmAlwaysEnabled(sensorTypes: Set<MonitoredSensorsType>) {
    if (sensorTypes.isNotEmpty()) {
        RowAction(text = stringResource(R.string.always_on_text))
    }
}
