/*
 * Keeps a single composable lambda that renders SensorBehaviorSettingContent with fixed data: a
 * named sensor, its monitored and unmonitored state labels, and two behavior choices, ALARM
 * enabled and SECRET_ALERT disabled. All texts are literal strings wrapped in
 * CharSequenceHolder.Value rather than string resources, so they are not translated.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.features.settings.device_settings_v2.SensorBehaviorType

internal object ComposableSingletonsSensorBehaviorSettingScreen {
    /**
     * onSensorTypeSelected is empty, so picking a behavior changes nothing, and the flags stay as
     * written: true for ALARM and false for SECRET_ALERT. A second item marked enabled would show
     * two active choices, because nothing here keeps the flags exclusive.
     */
    internal val lambda1765142396: @Composable () -> Unit = @Composable {
        SensorBehaviorSettingContent(
            modifier = Modifier,
            sensorBehaviorSettingUi = SensorBehaviorSettingUi(
                sensorName = "Jordan's Entry",
                monitoredState = CharSequenceHolder.Value("Entry"),
                unmonitoredState = CharSequenceHolder.Value("Home"),
                sensorBehaviorListItems = listOf(
                    SensorBehaviorItem(
                        type = SensorBehaviorType.ALARM,
                        title = CharSequenceHolder.Value("Alarm"),
                        description = CharSequenceHolder.Value("Sounds the alarm and notifies the monitoring center. You will be called before any dispatch action is taken."),
                        enabled = true,
                    ),
                    SensorBehaviorItem(
                        type = SensorBehaviorType.SECRET_ALERT,
                        title = CharSequenceHolder.Value("Secret Alert"),
                        description = CharSequenceHolder.Value("Sends an SMS/ Email alert or push notification to registered devices, but does not alert the monitoring center or sound an alarm."),
                        enabled = false,
                    ),
                )
            ),
            onSensorTypeSelected = { },
        )
    }
}
