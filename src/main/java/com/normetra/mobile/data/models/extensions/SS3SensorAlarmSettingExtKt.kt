/*
 * Maps SS3 alarm settings to string resources for a title and a description. It also converts some
 * settings to a behavior type. Both string lookups cover every constant.
 */
package com.normetra.mobile.data.models.extensions

import androidx.annotation.StringRes
import com.normetra.mobile.R
import com.normetra.mobile.features.settings.device_settings_v2.SensorBehaviorType
import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting
import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting.*

@StringRes
fun SS3SensorAlarmSetting.getStringResIdFull(): Int = when (this) {
  PANIC_AUDIBLE -> R.string.audible_text
  PANIC_SILENT -> R.string.silent_alarm_text
  FIRE -> R.string.fire_text
  MEDICAL -> R.string.medical_text
  ALARM -> R.string.alarm_text
  ENABLED -> R.string.alarm_enabled_text
  SECRET_ALERT -> R.string.secret_alert_text
  // DISABLED and PANIC_DISABLED show the same title and the same description.
  DISABLED -> R.string.disabled_text
  PANIC_DISABLED -> R.string.disabled_text
}

@StringRes
fun SS3SensorAlarmSetting.getStringResIdDesc(): Int = when (this) {
  PANIC_AUDIBLE -> R.string.setting_audible_desc
  PANIC_SILENT -> R.string.setting_silent_alarm_desc
  FIRE -> R.string.setting_fire_desc
  MEDICAL -> R.string.setting_medical_desc
  ALARM -> R.string.setting_alarm_desc
  // ENABLED shares its description with ALARM.
  ENABLED -> R.string.setting_alarm_desc
  SECRET_ALERT -> R.string.setting_secret_alert_desc
  DISABLED -> R.string.setting_disabled_desc
  PANIC_DISABLED -> R.string.setting_disabled_desc
}

/**
 * Only ALARM, SECRET_ALERT and DISABLED convert. Any other value, such as PANIC_SILENT, throws an
 * IllegalArgumentException that names it, so callers must check the setting first.
 */
@Throws(IllegalArgumentException::class)
fun SS3SensorAlarmSetting.toSensorBehaviorType(): SensorBehaviorType {
  return when (this) {
    ALARM -> SensorBehaviorType.ALARM
    SECRET_ALERT -> SensorBehaviorType.SECRET_ALERT
    DISABLED -> SensorBehaviorType.DISABLED
    else -> throw IllegalArgumentException("Invalid SS3SensorAlarmSetting: $this")
  }
}
