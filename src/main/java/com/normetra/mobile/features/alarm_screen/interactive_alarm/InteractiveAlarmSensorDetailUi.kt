/*
 * Sensor detail for the alarm screen: either a whole-number temperature reading or none.
 */
package com.normetra.mobile.features.alarm_screen.interactive_alarm

sealed class InteractiveAlarmSensorDetailUi {
    data class Temperature(val temperature: Int): InteractiveAlarmSensorDetailUi()
    data object None: InteractiveAlarmSensorDetailUi()
}
