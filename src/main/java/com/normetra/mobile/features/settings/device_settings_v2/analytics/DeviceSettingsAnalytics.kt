/*
 * Turns an edited device's settings into analytics records by comparing them with the settings the
 * device had before editing. The public entry point runs one helper per settings area and joins
 * their lists in a fixed order. Each helper returns nothing when either side lacks that setting or
 * the values match, and otherwise adds one record per changed value. Every record ends with the
 * new device's type and serial from getBaseAnalyticsParams. The helpers keep no state between
 * calls; only the announce-name helper needs a Context, which it passes to isCustomName.
 */
package com.normetra.mobile.features.settings.device_settings_v2.analytics

import android.content.Context

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.features.settings.device_settings_v2.AutoLock
import com.normetra.mobile.features.settings.device_settings_v2.DeviceSettings
import com.normetra.mobile.features.settings.device_settings_v2.LockOffBehavior
import com.normetra.mobile.features.settings.device_settings_v2.PanicBehaviorType
import com.normetra.mobile.features.settings.device_settings_v2.isCustomName
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3

/**
 * The receiver is the edited settings and originalDevice is the baseline. The result is ordered by
 * area: behavior, instant trigger, temperature, auto-lock, panic, volume, announce name, pet mode,
 * alarm. An unchanged device yields an empty list.
 */
fun DeviceSettings.toDeviceSettingsAnalytics(
    originalDevice: DeviceSettings,
    context: Context
): List<DeviceSettingsAnalytic> {
    val newDevice = this
    // Each helper returns a possibly empty list, so an area with no change adds nothing to the
    // joined result.
    return getSensorBehaviorAnalytics(originalDevice, newDevice) +
            getInstantTriggerAnalytic(originalDevice, newDevice) +
            getTemperatureAnalytics(originalDevice, newDevice) +
            getAutoLockAnalytics(originalDevice, newDevice) +
            getPanicBehaviorAnalytics(originalDevice, newDevice) +
            getVolumeAnalytics(originalDevice, newDevice) +
            getAnnounceNameAnalytics(originalDevice, newDevice, context) +
            getPetModeAnalytics(originalDevice, newDevice) +
            getAlarmAnalytics(originalDevice, newDevice)
}

/**
 * Appended after the event-specific pairs in every record built here, always from the new device.
 * "type" goes through getAnalyticsTypeParamValue and "serial" is passed as it is.
 */
fun DeviceSettings.getBaseAnalyticsParams(): List<Pair<String, Any?>> {
    return listOf(
        "type" to type.getAnalyticsTypeParamValue(),
        "serial" to serial
    )
}

/**
 * Reports which arming mode's behavior changed, one record per mode, with both old and new values.
 */
private fun getSensorBehaviorAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    // A device whose baseline type is LOCK is routed wholly to the lock helper, so its
    // sensorBehavior is never compared.
    if (originalDevice.type == PbSensorType.LOCK) {
        return getLockBehaviorAnalytics(originalDevice, newDevice)
    }

    // If either side has no sensorBehavior, nothing is reported; adding or removing the whole
    // setting is not tracked.
    val original = originalDevice.sensorBehavior ?: return emptyList()
    val modified = newDevice.sensorBehavior ?: return emptyList()

    if (original == modified) return emptyList()

    // Each Triple is (mode, old, new) and the filter keeps only changed modes. For example, if
    // only home changed, the result is one record with mode "home".
    return listOf(
        Triple("off", original.off, modified.off),
        Triple("home", original.home, modified.home),
        Triple("away", original.away, modified.away)
    ).filter { it.second != it.third }
        .map {
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Behavior_Changed,
                params = listOf(
                    "changedFrom" to it.second.toAnalyticsId(),
                    "changedTo" to it.third.toAnalyticsId(),
                    "mode" to it.first
                ) + newDevice.getBaseAnalyticsParams()
            )
        }
}

/**
 * Checks the off, home and away lock behaviors separately, so one save can yield zero to three
 * records, always in that order. Off is mapped through LockOffBehavior, while home and away use
 * toLockAnalyticsValue.
 */
private fun getLockBehaviorAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.lockBehavior ?: return emptyList()
    val modified = newDevice.lockBehavior ?: return emptyList()

    // Equality covers the whole lockBehavior, including autoLock. If only autoLock changed, this
    // check passes but none of the three field checks below fire, so this helper returns an empty
    // list and getAutoLockAnalytics reports the change.
    if (original == modified) return emptyList()

    val analytics = mutableListOf<DeviceSettingsAnalytic>()
    if (original.lockOffBehavior != modified.lockOffBehavior) {
        analytics.add(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Behavior_Changed,
                params = listOf(
                    "changedFrom" to LockOffBehavior.run { original.lockOffBehavior.toAnalyticsId() },
                    "changedTo" to LockOffBehavior.run { modified.lockOffBehavior.toAnalyticsId() },
                    "mode" to "off"
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    }
    // For a Boolean, true is sent as "lock" and false as "do_nothing". Switching home from false
    // to true sends changedFrom "do_nothing" and changedTo "lock".
    if (original.lockHomeBehavior != modified.lockHomeBehavior) {
        analytics.add(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Behavior_Changed,
                params = listOf(
                    "changedFrom" to original.lockHomeBehavior.toLockAnalyticsValue(),
                    "changedTo" to modified.lockHomeBehavior.toLockAnalyticsValue(),
                    "mode" to "home"
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    }
    if (original.lockAwayBehavior != modified.lockAwayBehavior) {
        analytics.add(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Behavior_Changed,
                params = listOf(
                    "changedFrom" to original.lockAwayBehavior.toLockAnalyticsValue(),
                    "changedTo" to modified.lockAwayBehavior.toLockAnalyticsValue(),
                    "mode" to "away"
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    }
    return analytics
}

/**
 * Only the new instant-trigger value is sent; there is no changedFrom pair.
 */
private fun getInstantTriggerAnalytic(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.instantTrigger ?: return emptyList()
    val modified = newDevice.instantTrigger ?: return emptyList()
    return if (original != modified) {
        listOf(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Inst_Trigger_Changed,
                params = listOf(
                    "changedTo" to modified.toAnalyticsValue()
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    } else {
        return emptyList()
    }
}

/**
 * Below and above thresholds are compared independently, giving up to two records. Each carries
 * only the new raw value.
 */
private fun getTemperatureAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.temperatureSettings ?: return emptyList()
    val modified = newDevice.temperatureSettings ?: return emptyList()

    if (original.alarmBelow == modified.alarmBelow &&
        original.alarmAbove == modified.alarmAbove
    ) return emptyList()

    // listOfNotNull drops the branch for an unchanged threshold. For example, if below changed
    // from 5 to 3 and above stayed the same, the result is one Below record with alarmBelow 3.
    return listOfNotNull(
        if (original.alarmBelow != modified.alarmBelow) {
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Below_Temp_Changed,
                params = listOf("alarmBelow" to modified.alarmBelow) + newDevice.getBaseAnalyticsParams()
            )
        } else null,
        if (original.alarmAbove != modified.alarmAbove) {
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Above_Temp_Changed,
                params = listOf("alarmAbove" to modified.alarmAbove) + newDevice.getBaseAnalyticsParams()
            )
        } else null
    )
}

/**
 * Reads the same lockBehavior as the lock helper, so a device with no lockBehavior on either side
 * reports nothing here.
 */
private fun getAutoLockAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.lockBehavior ?: return emptyList()
    val modified = newDevice.lockBehavior ?: return emptyList()
    return if (original.autoLock == modified.autoLock) return emptyList()
    else listOf(
        DeviceSettingsAnalytic(
            event = AnalyticsEvent.Device_Settings_Auto_Lock_Changed,
            params = when (modified.autoLock) {
                AutoLock.DISABLED -> {
                    listOf(
                        "changedTo" to "off"
                    )
                }

                else -> {
                    listOf(
                        "changedTo" to "on",
                        "delay" to AutoLock.run { modified.autoLock.analyticsId() },
                    )
                }
            } + newDevice.getBaseAnalyticsParams()
        )
    )
}

/**
 * Sends both the old and the new panic behavior, mapped through PanicBehaviorType.
 */
private fun getPanicBehaviorAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.panicBehavior ?: return emptyList()
    val modified = newDevice.panicBehavior ?: return emptyList()

    return if (original != modified) {
        listOf(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Panic_Behavior_Changed,
                params = listOf(
                    "changedFrom" to PanicBehaviorType.run { original.toAnalyticsId() },
                    "changedTo" to PanicBehaviorType.run { modified.toAnalyticsId() },
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    } else {
        return emptyList()
    }
}

/**
 * Covers four sound slots, each named by volume_option. Every changed slot gets its own record,
 * all under the same alarm-volume event.
 */
private fun getVolumeAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.sirenBehavior ?: return emptyList()
    val modified = newDevice.sirenBehavior ?: return emptyList()

    if (original == modified) return emptyList()

    // The filter compares raw values, so a slot going from null to OFF counts as a change.
    return listOf(
        Triple(
            "alarm",
            original.alarmVolume,
            modified.alarmVolume
        ),
        Triple(
            "entry_countdown",
            original.entryCountdown,
            modified.entryCountdown
        ),
        Triple(
            "exit_countdown",
            original.exitCountdown,
            modified.exitCountdown
        ),
        Triple(
            "door_chime",
            original.doorChime,
            modified.doorChime
        )
    ).filter { it.second != it.third }
        .map {
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Alarm_Vol_Changed,
                params = listOf(
                    "volume_option" to it.first,
                    "changedFrom" to volumeAnalyticsId(it.second),
                    "changedTo" to volumeAnalyticsId(it.third),
                ) + newDevice.getBaseAnalyticsParams()
            )
        }
}

/**
 * Any value not listed, including null, becomes "unknown". For example, null to LOW is reported as
 * "unknown" to "low".
 */
private fun volumeAnalyticsId(setting: PbSensorV3.VolumeSetting?): String {
    return when (setting) {
        PbSensorV3.VolumeSetting.OFF -> "off"
        PbSensorV3.VolumeSetting.LOW -> "low"
        PbSensorV3.VolumeSetting.MEDIUM -> "medium"
        PbSensorV3.VolumeSetting.HIGH -> "high"
        else -> "unknown"
    }
}

/**
 * Besides the new announce value, this sends the device's current name and whether isCustomName
 * considers it custom, which needs the Context.
 */
private fun getAnnounceNameAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings,
    context: Context
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.announceName ?: return emptyList()
    val modified = newDevice.announceName ?: return emptyList()

    return if (original != modified) {
        listOf(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Announce_Changed,
                params = listOf(
                    "changedTo" to modified.toAnalyticsValue(),
                    "name" to newDevice.name,
                    "is_custom" to newDevice.isCustomName(context)
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    } else {
        return emptyList()
    }
}

/**
 * Pet mode is derived from motionSensitivity, and only the new value is sent, through
 * toPetModeAnalyticsValue.
 */
private fun getPetModeAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.motionSensitivity ?: return emptyList()
    val modified = newDevice.motionSensitivity ?: return emptyList()

    return if (original != modified) {
        listOf(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Pet_Mode_Changed,
                params = listOf(
                    "changedTo" to modified.toPetModeAnalyticsValue(),
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    } else {
        return emptyList()
    }
}

/**
 * Compares alarmStateButtons and sends only the new value.
 */
private fun getAlarmAnalytics(
    originalDevice: DeviceSettings,
    newDevice: DeviceSettings
): List<DeviceSettingsAnalytic> {
    val original = originalDevice.alarmStateButtons ?: return emptyList()
    val modified = newDevice.alarmStateButtons ?: return emptyList()

    return if (original != modified) {
        listOf(
            DeviceSettingsAnalytic(
                event = AnalyticsEvent.Device_Settings_Alarm_Changed,
                params = listOf(
                    "changedTo" to modified.toAnalyticsValue(),
                ) + newDevice.getBaseAnalyticsParams()
            )
        )
    } else {
        return emptyList()
    }
}

/**
 * Shared on/off label for switch-like settings reported above.
 */
fun Boolean.toAnalyticsValue() =
    if (this) "on" else "off"

/**
 * Lock-specific label used for the home and away lock behaviors.
 */
fun Boolean.toLockAnalyticsValue() =
    if (this) "lock" else "do_nothing"
