/*
 * Holds two composable lambdas as singleton values, so each use shares one instance. The first is
 * a row title that reads the alarm state buttons string. The second renders
 * AlarmStateButtonSettingContent with fixed state.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.dsm.row.RowTitle

internal object ComposableSingletonsAlarmStateButtonSettingScreen {
    /**
     * The title text comes from stringResource each time this composes, so it follows the current
     * resource configuration.
     */
    internal val lambda1955673281: @Composable () -> Unit = @Composable {
        RowTitle(stringResource(R.string.alarm_state_buttons))
    }

    /**
     * Sample content with the toggle on and a no-op change handler, so toggling changes nothing
     * here.
     */
    internal val lambda540247409: @Composable () -> Unit = @Composable {
        AlarmStateButtonSettingContent(
            modifier = Modifier,
            uiState = AlarmStateButtonSettingUi(
                alarmStateButtonSetting = true,
            ),
            onValueChanged = { },
        )
    }
}
