/*
 * Compares an old and a new sensor settings snapshot and sends one analytics event for each field
 * whose value differs, each carrying a "changedTo" parameter that describes the new value. The
 * instant-trigger and the four alarm-behaviour fields also carry a "type" parameter derived from
 * the sensor type, while the temperature and volume fields do not. Small helpers turn booleans,
 * volume levels, raw integers and alarm-setting codes into parameter pairs. The class keeps no
 * state besides the repository it sends through, so calls are independent of each other.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.network.yodaservice.common.SS3SensorSetting
import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting
import com.normetra.mobile.network.yodaservice.enums.SensorType
import com.normetra.mobile.network.yodaservice.enums.VolumeSetting

class DeviceSettingsAnalytics(private val analyticsRepo: AnalyticsRepository) {

    /**
     * Each field is checked on its own, so one call can send several events in the fixed order
     * below, or none when the two snapshots are equal.
     */
    fun sendModifiedAnalytics(
        previousSettings: SS3SensorSetting,
        newSettings: SS3SensorSetting,
        sensorType: SensorType
    ) {
        // Computed once and reused by every event that reports the sensor type.
        val sensorTypeParams = getSensorTypeParams(sensorType)

        if (newSettings.instantTrigger != previousSettings.instantTrigger) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Inst_Trigger_Changed,
            sensorTypeParams,
            getToggledParams(newSettings.instantTrigger))

        if (newSettings.off != previousSettings.off) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Off_Behavior_Changed,
            sensorTypeParams,
            getChangedAlarmSettingParams(newSettings.off, sensorType))

        if (newSettings.home != previousSettings.home) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Home_Behavior_Changed,
            sensorTypeParams,
            getChangedAlarmSettingParams(newSettings.home, sensorType))

        if (newSettings.away != previousSettings.away) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Away_Behavior_Changed,
            sensorTypeParams,
            getChangedAlarmSettingParams(newSettings.away, sensorType))

        if (newSettings.alarm != previousSettings.alarm) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Panic_Behavior_Changed,
            sensorTypeParams,
            getChangedAlarmSettingParams(newSettings.alarm, sensorType))

        // Temperature thresholds are reported as the raw integer, with no sensor type parameter.
        if (newSettings.highTemp != previousSettings.highTemp) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Above_Temp_Changed,
            getChangedValueParams(newSettings.highTemp))

        if (newSettings.lowTemp != previousSettings.lowTemp) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Below_Temp_Changed,
            getChangedValueParams(newSettings.lowTemp))

        // The four siren volume events all use the same level-to-string mapping.
        if (newSettings.alarmVolume != previousSettings.alarmVolume) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Siren_Alarm_Vol_Changed,
            getChangedLevelParams(newSettings.alarmVolume))

        if (newSettings.entryBeeps != previousSettings.entryBeeps) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Siren_Entry_Vol_Changed,
            getChangedLevelParams(newSettings.entryBeeps))

        if (newSettings.exitBeeps != previousSettings.exitBeeps) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Siren_Exit_Vol_Changed,
            getChangedLevelParams(newSettings.exitBeeps))

        if (newSettings.doorChime != previousSettings.doorChime) analyticsRepo.send(
            AnalyticsEvent.Device_Settings_Siren_Chime_Vol_Changed,
            getChangedLevelParams(newSettings.doorChime))
    }

    private fun getSensorTypeParams(sensorType: SensorType) = "type" to sensorType.getAnalyticsTypeParamValue()

    /**
     * For example, true yields "changedTo" to "on".
     */
    private fun getToggledParams(value: Boolean) = "changedTo" to if (value) "on" else "off"

    private fun getChangedLevelParams(value: VolumeSetting) = "changedTo" to
            when(value) {
                VolumeSetting.OFF -> "off"
                VolumeSetting.LOW -> "low"
                VolumeSetting.MEDIUM -> "medium"
                VolumeSetting.HIGH -> "high"
            }

    private fun getChangedValueParams(value: Int) = "changedTo" to value
}

/**
 * The raw integer is resolved together with the sensor type, so the same number can produce
 * different strings for different sensor types. Both DISABLED and PANIC_DISABLED are reported as
 * "disabled".
 */
fun getChangedAlarmSettingParams(value: Int, sensorType: SensorType) = "changedTo" to
        when(SS3SensorAlarmSetting.findByValueAndType(
            value,
            sensorType
        )) {
            SS3SensorAlarmSetting.DISABLED -> "disabled"
            SS3SensorAlarmSetting.ENABLED -> "enabled"
            SS3SensorAlarmSetting.ALARM -> "alarm"
            SS3SensorAlarmSetting.SECRET_ALERT -> "secretAlert"
            SS3SensorAlarmSetting.FIRE -> "fire"
            SS3SensorAlarmSetting.MEDICAL -> "medical"
            SS3SensorAlarmSetting.PANIC_SILENT -> "silentAlarm"
            SS3SensorAlarmSetting.PANIC_AUDIBLE -> "audible"
            SS3SensorAlarmSetting.PANIC_DISABLED -> "disabled"
            // A value that matches no setting for this sensor type is still sent, as an empty
            // string.
            null -> ""
        }
