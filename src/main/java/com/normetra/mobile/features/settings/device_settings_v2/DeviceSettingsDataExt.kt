/*
 * Converts a sensor's PbSensorV3 record into the DeviceSettings model that the settings screens
 * use, and converts an edited DeviceSettings back into a sensor record. getDeviceSettings reads
 * each optional field only when its has-check passes. It derives power and connectivity status
 * first, then ranks them with the sensor's fault flags to pick a single DeviceError.
 * parseDeviceSettingsToSS3Sensor goes the other way: it writes only non-null settings into a
 * pbSensorV3 builder, using inverse mappings for panic, sensor-behavior and lock values. The
 * remaining functions turn settings and errors into CharSequenceHolder text, banner data and
 * per-type help links.
 */
package com.normetra.mobile.features.settings.device_settings_v2

import android.content.Context

import com.normetra.contentful.ContentfulId
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.core.utils.BatteryLevel
import com.normetra.mobile.data.models.extensions.toSs
import com.normetra.mobile.data.models.extensions.toSensorBehaviorType
import com.normetra.mobile.data.models.extensions.getSuggestedNamesArray
import com.normetra.mobile.data.models.local.enums.MotionSensitivity
import com.normetra.mobile.network.apphubservice.toSs
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.pbSensorV3
import com.normetra.mobile.network.yodaservice.common.SS3Sensor
import com.normetra.mobile.network.yodaservice.enums.MonitoredPanicCondition
import com.normetra.mobile.network.yodaservice.enums.SS3SensorAlarmSetting
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import com.normetra.mobile.utils.RegionUtility

import java.util.Locale

/**
 * Builds the screen model from the raw sensor, with optional extras supplied by the caller. A null
 * isFavorite becomes false. Any country other than US selects the second support-link table.
 */
fun PbSensorV3.getDeviceSettings(
    lockData: SsDoorLockResponse? = null,
    installInstructions: String? = null,
    syncedDevices: SyncedDevices? = null,
    isFavorite: Boolean? = null,
    canFavorite: Boolean = false,
    country: SsCountry = SsCountry.US,
): DeviceSettings {
    // Open or closed status exists only for entry sensors; every other type gets null here.
    val entrySensorStatus = getEntrySensorStatus(triggered, type)

    // Power and connectivity are computed before the error because getDeviceError ranks them, and
    // both are also passed through to DeviceSettings unchanged.
    val powerStatus = getPowerStatus()
    val connectivityStatus = getConnectivityStatus()

    val deviceError = getDeviceError(
        malfunction = malfunction,
        endOfLife = endOfLife,
        lowSensitivity = lowSensitivity,
        tamper = tamper,
        powerStatus = powerStatus,
        connectivityStatus = connectivityStatus
    )

    // The has-guard keeps an unset field as null instead of its default value.
    // parseDeviceSettingsToSS3Sensor relies on that null to leave the field unset again.
    val announceName = if (hasAnnounceName()) announceName else null

    val instantTrigger = if (hasInstantTrigger()) instantTrigger else null

    val disarmEnabled = if (hasDisarmEnabled()) disarmEnabled else null

    // Sensor behavior is built only when no lock data was passed and off is present. The inner
    // expression is non-null exactly when hasOff() is true.
    val sensorBehavior =
        if (lockData == null && (if (hasOff()) off else null) != null) {
            getSensorBehavior(
                off = off,
                home = home,
                away = away,
                sensorType = type
            )
        } else {
            null
        }

    // Presence is judged by hasLowTemp alone. When it is true, temperature and highTemp are read
    // as they stand, even if those fields are unset.
    val temperatureSettings =
        (if (hasLowTemp()) this else null)?.let {
            TemperatureSettings(
                temperature = temperature,
                alarmBelow = lowTemp,
                alarmAbove = highTemp
            )
        }

    val sirenSettings = getSirenBehavior()

    // Lock behavior is gated on hasAutoLock. It reuses the same home and away integers that sensor
    // behavior reads, treating them as lock flags.
    val lockBehavior = (if (hasAutoLock()) this else null)?.let {
        getLockBehavior(
            autoLock = autoLock,
            awayToOff = awayToOff,
            homeToOff = homeToOff,
            home = home,
            away = away
        )
    }

    // The online flag is stored inverted as offline. Calibration dates come from lockData only and
    // stay null without it.
    return DeviceSettings(
        type = type,
        name = name,
        serial = serial,
        groupId = groupId,
        offline = !online,
        deviceStatus = entrySensorStatus,
        deviceError = deviceError,
        announceName = announceName,
        instantTrigger = instantTrigger,
        sensorBehavior = sensorBehavior,
        motionSensitivity = MotionSensitivity.getMotionSensitivity(sensitivity),
        temperatureSettings = temperatureSettings,
        panicBehavior = getPanicBehavior(alarm, type),
        sirenBehavior = sirenSettings,
        alarmStateButtons = disarmEnabled,
        deviceInstallInstructionsId = installInstructions,
        lockBehavior = lockBehavior,
        lastCalibration = lockData?.lastCalibration,
        nextCalibration = lockData?.nextCalibration,
        syncedDevices = syncedDevices,
        isFavorite = isFavorite ?: false,
        canFavorite = canFavorite,
        powerStatus = powerStatus,
        connectivityStatus = connectivityStatus,
        supportUrl = if (country == SsCountry.US) getSupportUrl(type) else getSupportUrlUk(type),
        testModeUrl = getTestModeUrl(type),
    )
}

// Only built when at least one of the volume settings is present
private fun PbSensorV3.getSirenBehavior(): SirenBehavior? {
    val alarmVolume = if (hasAlarmVolume()) alarmVolume else null
    val entryCountdown = if (hasEntryBeeps()) entryBeeps else null
    val exitCountdown = if (hasExitBeeps()) exitBeeps else null
    val doorChime = if (hasDoorChime()) doorChime else null
    // takeIf turns a false any() into null. If only doorChime is set, the result is a
    // SirenBehavior with the other three fields null; if none are set, the result is null.
    return listOf(alarmVolume, entryCountdown, exitCountdown, doorChime).any { it != null }.takeIf { it }?.let {
        SirenBehavior(
            alarmVolume = alarmVolume,
            entryCountdown = entryCountdown,
            exitCountdown = exitCountdown,
            doorChime = doorChime
        )
    }
}

/**
 * Reverse of getDeviceSettings. Every optional field is written only when its DeviceSettings value
 * is non-null, so settings absent from the model stay unset on the built record.
 */
fun DeviceSettings.parseDeviceSettingsToSS3Sensor(): SS3Sensor {
    val deviceSettings = this
    // The off value comes only from sensorBehavior, even for locks. Home and away are
    // type-dependent, as shown below.
    val offSetting = sensorBehavior?.off?.fromSensorBehaviorType()
    val homeSetting = getSensorHomeSetting(this)
    val awaySetting = getSensorAwaySetting(this)
    // Motion sensitivity is written back as its id, the value that
    // MotionSensitivity.getMotionSensitivity read from the sensitivity field.
    val sensitivityId = motionSensitivity?.id
    val alarmVolumeSetting = sirenBehavior?.alarmVolume
    val entryCountdown = sirenBehavior?.entryCountdown
    val exitCountdown = sirenBehavior?.exitCountdown
    val doorChimeSetting = sirenBehavior?.doorChime
    val temperatureValue = temperatureSettings?.temperature
    val alarmBelow = temperatureSettings?.alarmBelow
    val alarmAbove = temperatureSettings?.alarmAbove
    val alarmSetting = getAlarmSetting(panicBehavior)
    val autoLockId = lockBehavior?.autoLock?.id
    // The returned pair is written as first to awayToOff and second to homeToOff, matching the
    // argument order of getLockOffBehavior.
    val lockOffSettings = LockBehavior.fromLockOffBehavior(lockBehavior?.lockOffBehavior)
    // Fields are assigned on the pbSensorV3 builder, and the finished message is converted with
    // toSs to produce the returned SS3Sensor.
    return pbSensorV3 {
        type = deviceSettings.type
        name = deviceSettings.name
        serial = deviceSettings.serial
        online = !deviceSettings.offline
        groupId = deviceSettings.groupId
        deviceSettings.announceName?.let { announceName = it }
        deviceSettings.instantTrigger?.let { instantTrigger = it }
        offSetting?.let { off = it }
        homeSetting?.let { home = it }
        awaySetting?.let { away = it }
        sensitivityId?.let { sensitivity = it }
        temperatureValue?.let { temperature = it }
        alarmBelow?.let { lowTemp = it }
        alarmAbove?.let { highTemp = it }
        alarmSetting?.let { alarm = it }
        deviceSettings.alarmStateButtons?.let { disarmEnabled = it }
        alarmVolumeSetting?.let { alarmVolume = it }
        entryCountdown?.let { entryBeeps = it }
        exitCountdown?.let { exitBeeps = it }
        doorChimeSetting?.let { doorChime = it }
        autoLockId?.let { autoLock = it }
        lockOffSettings?.let {
            awayToOff = it.first
            homeToOff = it.second
        }
    }.toSs()
}

/**
 * Resolves the raw alarm integer together with the sensor type. Only the five panic settings map
 * to a PanicBehaviorType; any other resolved setting gives null, and so does a null lookup result.
 */
private fun getPanicBehavior(
    alarmSetting: Int,
    sensorType: PbSensorType
): PanicBehaviorType? {
    return when (
        SS3SensorAlarmSetting.findByValueAndType(
            alarmSetting,
            sensorType.toSs()
        )
    ) {
        SS3SensorAlarmSetting.PANIC_AUDIBLE -> PanicBehaviorType.AUDIBLE
        SS3SensorAlarmSetting.FIRE -> PanicBehaviorType.FIRE
        SS3SensorAlarmSetting.MEDICAL -> PanicBehaviorType.MEDICAL
        SS3SensorAlarmSetting.PANIC_DISABLED -> PanicBehaviorType.DISABLED
        SS3SensorAlarmSetting.PANIC_SILENT -> PanicBehaviorType.SILENT
        else -> null
    }
}

/**
 * Inverse of getPanicBehavior. A null panic behavior gives null, so parseDeviceSettingsToSS3Sensor
 * leaves alarm unset.
 */
private fun getAlarmSetting(panicBehaviorType: PanicBehaviorType?): Int? {
    return when (panicBehaviorType) {
        PanicBehaviorType.AUDIBLE -> SS3SensorAlarmSetting.PANIC_AUDIBLE.value
        PanicBehaviorType.FIRE -> SS3SensorAlarmSetting.FIRE.value
        PanicBehaviorType.MEDICAL -> SS3SensorAlarmSetting.MEDICAL.value
        PanicBehaviorType.DISABLED -> SS3SensorAlarmSetting.PANIC_DISABLED.value
        PanicBehaviorType.SILENT -> SS3SensorAlarmSetting.PANIC_SILENT.value
        else -> null
    }
}

/**
 * For an entry sensor, triggered true means OPEN and false means CLOSED.
 */
private fun getEntrySensorStatus(triggered: Boolean, sensorType: PbSensorType): DeviceStatus? {
    return when (sensorType == PbSensorType.ENTRY_SENSOR) {
        true -> {
            return if (triggered) {
                DeviceStatus.OPEN
            } else {
                DeviceStatus.CLOSED
            }
        }
        false -> null
    }
}

/**
 * The first matching branch wins, so order sets priority. Fault flags come first, then dead
 * battery, offline, critical battery, low battery and weak signal. Example: tamper true on an
 * offline sensor gives TAMPER, not OFFLINE.
 */
private fun getDeviceError(
    malfunction: Boolean,
    endOfLife: Boolean,
    lowSensitivity: Boolean,
    tamper: Boolean,
    powerStatus: PowerStatus.SensorBattery?,
    connectivityStatus: ConnectivityStatus?,
): DeviceError? {
    return when {
        malfunction -> DeviceError.MALFUNCTION
        endOfLife -> DeviceError.END_OF_LIFE
        lowSensitivity -> DeviceError.LOW_SENSITIVITY
        tamper -> DeviceError.TAMPER
        // An offline sensor with a critical battery has a null connectivity status, so this EMPTY
        // check is the only branch that reports that case. Each battery check compares against a
        // newly built SensorBattery with ==.
        powerStatus == PowerStatus.SensorBattery(BatteryLevel.EMPTY) -> DeviceError.OFFLINE_CRITICAL_BATTERY
        connectivityStatus == ConnectivityStatus.OFFLINE -> DeviceError.OFFLINE
        powerStatus == PowerStatus.SensorBattery(BatteryLevel.CRITICAL) -> DeviceError.CRITICAL_BATTERY
        // TIER2 is what getPowerStatus produces for BATTERY_LOW; TIER7, used for a high battery,
        // matches no branch.
        powerStatus == PowerStatus.SensorBattery(BatteryLevel.TIER2) -> DeviceError.LOW_BATTERY
        connectivityStatus == ConnectivityStatus.LOW -> DeviceError.POOR_CONNECTIVITY
        connectivityStatus == ConnectivityStatus.FAIR -> DeviceError.FAIR_CONNECTIVITY
        else -> null
    }
}

/**
 * Each of the three raw integers is resolved against the same sensor type before converting to
 * SensorBehaviorType.
 */
fun getSensorBehavior(
    off: Int,
    home: Int,
    away: Int,
    sensorType: PbSensorType
): SensorBehavior {
    return SensorBehavior(
        off = SS3SensorAlarmSetting.findByValueAndType(
            off,
            sensorType.toSs()
        ).toSensorBehaviorType(),
        home = SS3SensorAlarmSetting.findByValueAndType(
            home,
            sensorType.toSs()
        ).toSensorBehaviorType(),
        away = SS3SensorAlarmSetting.findByValueAndType(
            away,
            sensorType.toSs()
        ).toSensorBehaviorType()
    )
}

/**
 * Raw values written back to off, home and away: DISABLED is 0, ALARM is 1 and SECRET_ALERT is 2.
 */
fun SensorBehaviorType.fromSensorBehaviorType(): Int {
    return when (this) {
        SensorBehaviorType.ALARM -> 1
        SensorBehaviorType.SECRET_ALERT -> 2
        SensorBehaviorType.DISABLED -> 0
    }
}

/**
 * Home and away are true only when equal to 1. Any other integer, including 2, gives false.
 */
private fun getLockBehavior(
    autoLock: Int,
    awayToOff: Int,
    homeToOff: Int,
    home: Int,
    away: Int
): LockBehavior {
    val autoLockMapped = getAutoLock(autoLock)
    val lockOffBehavior = getLockOffBehavior(awayToOff = awayToOff, homeToOff = homeToOff)
    return LockBehavior(
        lockOffBehavior = lockOffBehavior,
        lockHomeBehavior = home == 1,
        lockAwayBehavior = away == 1,
        autoLock = autoLockMapped
    )
}

/**
 * Unknown codes fall back to DISABLED. For example, 7 gives DISABLED, the same result as 0.
 */
private fun getAutoLock(autoLock: Int) =
    when (autoLock) {
        0 -> AutoLock.DISABLED
        1 -> AutoLock.THIRTY_SECONDS
        2 -> AutoLock.ONE_MINUTE
        3 -> AutoLock.FIVE_MINUTES
        else -> AutoLock.DISABLED
    }

/**
 * The two flags combine into four cases. Any value other than 0 or 1 falls through to NOTHING; for
 * example, awayToOff 2 with homeToOff 1 gives NOTHING.
 */
private fun getLockOffBehavior(awayToOff: Int, homeToOff: Int) =
    when {
        awayToOff == 0 && homeToOff == 0 -> LockOffBehavior.NOTHING
        awayToOff == 1 && homeToOff == 0 -> LockOffBehavior.UNLOCK_AWAY
        awayToOff == 0 && homeToOff == 1 -> LockOffBehavior.UNLOCK_HOME
        awayToOff == 1 && homeToOff == 1 -> LockOffBehavior.UNLOCK_ALWAYS
        else -> LockOffBehavior.NOTHING
    }

/**
 * For locks, home comes from the lock's home flag; for other types it comes from sensor behavior.
 * Either path gives null when its source is null.
 */
private fun getSensorHomeSetting(deviceSettings: DeviceSettings): Int? {
    return if (deviceSettings.type == PbSensorType.LOCK) {
        LockBehavior.fromHomeBehavior(deviceSettings.lockBehavior?.lockHomeBehavior)
    } else {
        deviceSettings.sensorBehavior?.home?.fromSensorBehaviorType()
    }
}

/**
 * Same choice as getSensorHomeSetting, applied to the away value.
 */
private fun getSensorAwaySetting(deviceSettings: DeviceSettings): Int? {
    return if (deviceSettings.type == PbSensorType.LOCK) {
        LockBehavior.fromAwayBehavior(deviceSettings.lockBehavior?.lockAwayBehavior)
    } else {
        deviceSettings.sensorBehavior?.away?.fromSensorBehaviorType()
    }
}

/**
 * Only an empty name falls back to the serial; a name made of spaces is returned as is.
 */
fun DeviceSettings.getDeviceName(): String =
    if (name.isEmpty()) {
        serial
    } else {
        name
    }

/**
 * Entry sensors show open or closed text. Freeze sensors show the current temperature, using a
 * unit resource and value chosen for the default locale. All other types get null.
 */
fun DeviceSettings.getDeviceStatusText(): CharSequenceHolder? =
    when (type) {
        PbSensorType.ENTRY_SENSOR ->
            when (deviceStatus) {
                DeviceStatus.OPEN -> CharSequenceHolder.Resource(R.string.setting_open_capital)
                DeviceStatus.CLOSED -> CharSequenceHolder.Resource(R.string.setting_closed_capital)
                else -> null
            }
        PbSensorType.FREEZE_SENSOR -> {
            // Locale.getDefault is read at each call, so the text follows the device locale when
            // it is rebuilt. Without temperature settings the result is null.
            temperatureSettings?.let { temperatureSettings ->
                CharSequenceHolder.ParametrizedResource(
                    RegionUtility.getTemperatureStringResource(Locale.getDefault()),
                    RegionUtility.getLocalizedTemperature(
                        temperatureSettings.temperature,
                        Locale.getDefault()
                    )
                )
            }
        }
        else -> null
    }

/**
 * Error text is given only for the smoke and CO detector types and the listener. Battery and
 * connectivity errors return null here; getErrorBannerData maps them.
 */
fun DeviceSettings.getDeviceErrorText(): CharSequenceHolder? =
    when (type) {
        PbSensorType.SMOKE_DETECTOR,
        PbSensorType.CO_DETECTOR,
        PbSensorType.SMOKE_CO_DETECTOR,
        PbSensorType.SMOKE_CO_LISTENER,
        ->
            when (deviceError) {
                // Malfunction and end of life share the same replace-soon text.
                DeviceError.MALFUNCTION -> CharSequenceHolder.Resource(R.string.replace_soon)
                DeviceError.END_OF_LIFE -> CharSequenceHolder.Resource(R.string.replace_soon)
                DeviceError.LOW_SENSITIVITY ->
                    CharSequenceHolder.Resource(
                        R.string.low_sensitivity_text
                    )
                DeviceError.TAMPER -> CharSequenceHolder.Resource(R.string.improperly_installed)
                else -> null
            }
        else -> null
    }

/**
 * Any volume value other than the four listed, such as an unrecognised one, shows undefined text
 * instead of failing.
 */
fun PbSensorV3.VolumeSetting.toSettingsScreensCharSequenceHolder(): CharSequenceHolder =
    when (this) {
        PbSensorV3.VolumeSetting.OFF -> CharSequenceHolder.Resource(R.string.off_text)
        PbSensorV3.VolumeSetting.LOW -> CharSequenceHolder.Resource(R.string.low)
        PbSensorV3.VolumeSetting.MEDIUM -> CharSequenceHolder.Resource(R.string.medium)
        PbSensorV3.VolumeSetting.HIGH -> CharSequenceHolder.Resource(R.string.high)
        else -> {
            CharSequenceHolder.Resource(R.string.undefined_text)
        }
    }

/**
 * The when has no else branch, so adding a SensorBehaviorType stops compilation until it is mapped
 * here and in fromSensorBehaviorType.
 */
fun SensorBehaviorType.toSettingsScreensCharSequenceHolder(): CharSequenceHolder.Resource =
    when (this) {
        SensorBehaviorType.ALARM -> CharSequenceHolder.Resource(R.string.alarm_text)
        SensorBehaviorType.DISABLED -> CharSequenceHolder.Resource(R.string.disabled_text)
        SensorBehaviorType.SECRET_ALERT -> CharSequenceHolder.Resource(R.string.secret_alert_text)
    }

fun PanicBehaviorType.toSettingsScreensCharSequenceHolder(): CharSequenceHolder.Resource =
    when (this) {
        PanicBehaviorType.AUDIBLE -> CharSequenceHolder.Resource(R.string.audible_text)
        PanicBehaviorType.FIRE -> CharSequenceHolder.Resource(R.string.fire_text)
        PanicBehaviorType.MEDICAL -> CharSequenceHolder.Resource(R.string.medical_text)
        PanicBehaviorType.DISABLED -> CharSequenceHolder.Resource(R.string.disabled_text)
        PanicBehaviorType.SILENT -> CharSequenceHolder.Resource(R.string.silent_alarm_text)
    }

/**
 * Only AUDIBLE depends on the monitoring flag. The other four types always return the same
 * description.
 */
fun PanicBehaviorType.toSettingsScreensDescCharSequenceHolder(isProfessionallyMonitored: Boolean): CharSequenceHolder.Resource =
    when (this) {
        PanicBehaviorType.AUDIBLE ->
            if (isProfessionallyMonitored) {
                CharSequenceHolder.Resource(R.string.setting_audible_desc)
            } else {
                CharSequenceHolder.Resource(R.string.setting_alarm_desc_self_monitored)
            }
        PanicBehaviorType.FIRE -> CharSequenceHolder.Resource(R.string.setting_fire_desc)
        PanicBehaviorType.MEDICAL -> CharSequenceHolder.Resource(R.string.setting_medical_desc)
        PanicBehaviorType.DISABLED -> CharSequenceHolder.Resource(R.string.setting_disabled_desc)
        PanicBehaviorType.SILENT -> CharSequenceHolder.Resource(R.string.setting_silent_alarm_desc)
    }

/**
 * AUDIBLE and DISABLED are always allowed. FIRE and MEDICAL need their matching condition in the
 * set, and SILENT needs DURESS; an empty set allows only the first two.
 */
fun PanicBehaviorType.isMonitoredPanicCondition(monitoredPanicConditions: Set<MonitoredPanicCondition>) =
    when (this) {
        PanicBehaviorType.AUDIBLE -> true
        PanicBehaviorType.DISABLED -> true
        PanicBehaviorType.FIRE -> monitoredPanicConditions.contains(MonitoredPanicCondition.FIRE)
        PanicBehaviorType.MEDICAL -> monitoredPanicConditions.contains(MonitoredPanicCondition.MEDICAL)
        PanicBehaviorType.SILENT -> monitoredPanicConditions.contains(MonitoredPanicCondition.DURESS)
    }

/**
 * true maps to on text and false to off text.
 */
fun Boolean.toSettingsScreensCharSequenceHolder(): CharSequenceHolder.Resource =
    if (this) CharSequenceHolder.Resource(R.string.on_text) else CharSequenceHolder.Resource(
        R.string.off_text
    )

/**
 * Only entry sensors and pin pads have a name string here; any other type throws
 * IllegalStateException, so callers must pass only those two types.
 */
fun PbSensorType.toLockPairSensorName() =
    when (this) {
        PbSensorType.ENTRY_SENSOR -> R.string.entry_sensor_text
        PbSensorType.PIN_PAD -> R.string.pin_pad
        else -> throw IllegalStateException("Unsupported sensor type: $this")
    }

/**
 * The name counts as custom when it is not an exact, case-sensitive match for one of the suggested
 * names for this sensor type.
 */
fun DeviceSettings.isCustomName(context: Context) =
    !(type.toSs().getSuggestedNamesArray(context).contains(name))

/**
 * Key fobs have no connectivity status. An offline sensor is OFFLINE unless its battery is
 * critical, in which case the result is null and the power status reports it instead. Online
 * sensors map their signal level, and an unknown level gives null.
 */
private fun PbSensorV3.getConnectivityStatus(): ConnectivityStatus? =
    when {
        type == PbSensorType.KEYCHAIN_REMOTE -> null
        online.not() ->
            when (batteryLevel) {
                PbSensorV3.BatteryLevel.BATTERY_CRITICAL -> null
                else -> ConnectivityStatus.OFFLINE
            }

        else ->
            when (rssiLevel) {
                PbSensorV3.RSSILevel.RSSI_POOR -> ConnectivityStatus.LOW
                PbSensorV3.RSSILevel.RSSI_FAIR -> ConnectivityStatus.FAIR
                PbSensorV3.RSSILevel.RSSI_GOOD -> ConnectivityStatus.GOOD
                else -> null
            }
    }

/**
 * Key fobs have no power status, and an offline sensor without a critical battery has none either.
 * For example, offline with BATTERY_LOW gives null. A critical battery gives EMPTY when offline
 * and CRITICAL when online.
 */
private fun PbSensorV3.getPowerStatus(): PowerStatus.SensorBattery? =
    when {
        type == PbSensorType.KEYCHAIN_REMOTE -> null
        batteryLevel != PbSensorV3.BatteryLevel.BATTERY_CRITICAL && online.not() -> null
        else ->
            when (batteryLevel) {
                PbSensorV3.BatteryLevel.BATTERY_CRITICAL -> {
                    if (online.not()) {
                        PowerStatus.SensorBattery(BatteryLevel.EMPTY)
                    } else {
                        PowerStatus.SensorBattery(BatteryLevel.CRITICAL)
                    }
                }
                // Low maps to TIER2, which getDeviceError reports as LOW_BATTERY; high maps to
                // TIER7, which raises no error. Any other battery level gives null.
                PbSensorV3.BatteryLevel.BATTERY_LOW -> PowerStatus.SensorBattery(BatteryLevel.TIER2)
                PbSensorV3.BatteryLevel.BATTERY_HIGH -> PowerStatus.SensorBattery(BatteryLevel.TIER7)
                else -> null
            }
    }

/**
 * Help link for the US table, chosen by sensor type. Both motion sensor types share one link, and
 * types without an entry, such as LOCK, get null.
 */
private fun getSupportUrl(sensorType: PbSensorType): String? =
    when (sensorType) {
        PbSensorType.BALTO_MOTION_SENSOR,
        PbSensorType.MOTION_SENSOR,
        -> "https://support.vendor.example/categories/motion-sensors/6344557916ffce6900f8994e?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.ENTRY_SENSOR -> "https://support.vendor.example/categories/entry-sensor/6344586ebc723a2edddbf602?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.GLASSBREAK_SENSOR -> "https://support.vendor.example/categories/glassbreak-sensor/634457400c66977495de01f4?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.WATER_SENSOR -> "https://support.vendor.example/categories/water-sensor/634455e30a798326fa42f060?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.FREEZE_SENSOR -> "https://support.vendor.example/categories/temperature-sensor/634457f52905624d947c307d?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.KEYCHAIN_REMOTE -> "https://support.vendor.example/categories/key-fob/63427c435b73df4d707cc33e?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.SMOKE_DETECTOR -> "https://support.vendor.example/categories/smoke-detector/63427c17f35e1868eb81ebbe?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.SMOKE_CO_DETECTOR -> "https://support.vendor.example/categories/smoke-co-detector/6447ed7d03848169197d7efb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.CO_DETECTOR -> "https://support.vendor.example/categories/co-detector/6341c56af35e1868eb81db96?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.SMOKE_CO_LISTENER -> "https://support.vendor.example/categories/smoke-co-alarm-listener/68b9997648c5524170640d8e?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.PANIC_BUTTON -> "https://support.vendor.example/categories/panic-button/63427c2e5b73df4d707cc319?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.KEYPAD -> "https://support.vendor.example/categories/keypad/63427c39f35e1868eb81ebdb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.SIREN -> "https://support.vendor.example/categories/extra-siren/63427c26f35e1868eb81ebcb?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        else -> null
    }

/**
 * Help link for every non-US country. This table adds BELL_BOX and has no CO detector, smoke-CO
 * detector or listener entries, so those types get null.
 */
private fun getSupportUrlUk(sensorType: PbSensorType): String? =
    when (sensorType) {
        PbSensorType.MOTION_SENSOR,
        PbSensorType.BALTO_MOTION_SENSOR,
        -> "https://support.vendor.example/en_GB/categories/motion-sensors/670bc5048851213a1a12578c?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.ENTRY_SENSOR -> "https://support.vendor.example/en_GB/categories/entry-sensor/670bc5f88851213a1a12e645?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.GLASSBREAK_SENSOR -> "https://support.vendor.example/en_GB/categories/glassbreak-sensor/670bc47f8851213a1a11f74a?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.WATER_SENSOR -> "https://support.vendor.example/en_GB/categories/water-sensor/670bc42e8851213a1a11c01f?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.FREEZE_SENSOR -> "https://support.vendor.example/en_GB/categories/temperature-sensor/670bc3a28851213a1a115d9d?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.KEYCHAIN_REMOTE -> "https://support.vendor.example/en_GB/categories/key-fob/6703737273ad082e6d2ec172?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.SMOKE_DETECTOR -> "https://support.vendor.example/en_GB/categories/smoke-detectors/670bbf2b8851213a1a0da878?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.PANIC_BUTTON -> "https://support.vendor.example/en_GB/categories/panic-button/670371cc73ad082e6d2d65fd?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.KEYPAD -> "https://support.vendor.example/en_GB/categories/keypad/670bbfe28851213a1a0e4de7?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.SIREN -> "https://support.vendor.example/en_GB/categories/extra-siren/670372cd73ad082e6d2e3f07?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        PbSensorType.BELL_BOX -> "https://support.vendor.example/en_GB/categories/bell-box/670bc8418851213a1a148fa5?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        else -> null
    }

/**
 * Only the smoke and CO listener has a test-mode link; every other type gets null.
 */
private fun getTestModeUrl(sensorType: PbSensorType): String? =
    when (sensorType) {
        PbSensorType.SMOKE_CO_LISTENER -> "https://support.vendor.example/articles/smoke-co-alarm-listener/testing-the-smoke-and-carbon-monoxide-alarm-listener/68c97f8fe6d06a32f723e453?utm_source=mobile&utm_medium=App%20Help&utm_campaign=DeviceSettings"
        else -> null
    }

/**
 * Builds the banner for one error. The text is mapped for all ten DeviceError values, and the help
 * panel and troubleshoot ids are passed through unchanged.
 */
fun getErrorBannerData(
    deviceError: DeviceError,
    contentfulBottomPanel: ContentfulHelpSheet?,
    troubleshootScreenIds: Pair<ContentfulId, ContentfulId>?
) = BannerData(
    bannerText =
        CharSequenceHolder.Resource(
            when (deviceError) {
                DeviceError.MALFUNCTION -> R.string.malfunction_banner
                DeviceError.END_OF_LIFE -> R.string.end_of_life_banner
                DeviceError.LOW_SENSITIVITY -> R.string.low_sensitivity_banner
                DeviceError.TAMPER -> R.string.tamper_banner
                DeviceError.OFFLINE -> R.string.device_not_responding
                DeviceError.OFFLINE_CRITICAL_BATTERY -> R.string.offline_critical_battery_banner
                DeviceError.CRITICAL_BATTERY -> R.string.critical_battery_banner
                DeviceError.LOW_BATTERY -> R.string.low_battery_banner
                DeviceError.POOR_CONNECTIVITY -> R.string.device_connection_poor
                DeviceError.FAIR_CONNECTIVITY -> R.string.device_connection_fair
            }
        ),
    bannerActionText =
        CharSequenceHolder.Resource(
            when (deviceError) {
                // Hardware faults point to a learn-more action and battery errors to a
                // how-to-replace action. OFFLINE, POOR_CONNECTIVITY and FAIR_CONNECTIVITY fall to
                // troubleshoot.
                DeviceError.MALFUNCTION,
                DeviceError.END_OF_LIFE,
                DeviceError.LOW_SENSITIVITY,
                DeviceError.TAMPER,
                -> R.string.learn_more

                DeviceError.OFFLINE_CRITICAL_BATTERY,
                DeviceError.CRITICAL_BATTERY,
                DeviceError.LOW_BATTERY,
                -> R.string.how_to_replace

                else -> R.string.troubleshoot
            }
        ),
    contentfulBottomPanel = contentfulBottomPanel,
    troubleshootIds = troubleshootScreenIds,
    bannerType =
        when (deviceError) {
            // Only LOW_BATTERY and FAIR_CONNECTIVITY reach the else branch and show a Warning;
            // every other error shows an Alert.
            DeviceError.MALFUNCTION,
            DeviceError.END_OF_LIFE,
            DeviceError.LOW_SENSITIVITY,
            DeviceError.TAMPER,
            DeviceError.OFFLINE,
            DeviceError.OFFLINE_CRITICAL_BATTERY,
            DeviceError.CRITICAL_BATTERY,
            DeviceError.POOR_CONNECTIVITY,
            -> BannerType.Alert
            else -> BannerType.Warning
        }
)
