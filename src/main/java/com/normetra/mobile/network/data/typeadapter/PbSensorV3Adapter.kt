/*
 * Converts PbSensorV3 protobuf messages to and from a nested JSON shape. deserialize reads the
 * top-level object and hands the setting, status, flags, battery and sensorRssi objects to helpers
 * that all write into the one builder, so nested JSON fields become flat builder fields. Integer
 * and string codes become enum constants through small mapping functions. serialize rebuilds the
 * nested objects from the message, writing most fields only when the message reports them present
 * and turning enums back into the same codes. The type field goes through the Gson context in both
 * directions, and the companion object holds the key strings both directions share.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.PbSensorV3.VolumeSetting
import java.lang.reflect.Type

class PbSensorV3Adapter :
    JsonDeserializer<PbSensorV3>,
    JsonSerializer<PbSensorV3> {
    /**
     * Keys are matched one by one in document order and unlisted keys are skipped, so a missing
     * key leaves its builder field unset. Input that is not an object throws IllegalStateException
     * from asJsonObject. A value of the wrong kind fails at its getter: "abc" under deviceGroupID
     * throws NumberFormatException, and a JSON null under serial throws
     * UnsupportedOperationException.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): PbSensorV3 {
        val jsonObject: JsonObject = json.asJsonObject

        val builder = PbSensorV3.newBuilder()

        for (entry in jsonObject.entrySet()) {
            when (entry.key) {
                SERIAL -> builder.serial = entry.value.asString
                NAME -> builder.name = entry.value.asString
                // Delegates to whatever deserializer the Gson context holds for PbSensorType, such
                // as the PbSensorTypeAdapter that registerSensorDataTypeAdapters installs.
                TYPE -> builder.type = context.deserialize(entry.value, PbSensorType::class.java)
                DEVICE_GROUP -> builder.groupId = entry.value.asInt
                // Each nested helper calls asJsonObject on its value, so "setting": 5 or
                // "setting": null throws IllegalStateException instead of being skipped.
                SETTING -> deserializeSetting(entry.value, builder)
                STATUS -> deserializeStatus(entry.value, builder)
                FLAGS -> deserializeFlags(entry.value, builder)
                LAST_SENSOR_METRICS -> builder.lastSensorMetricsEvent = entry.value.asString
                BATTERY -> deserializeBattery(entry.value, builder)
                SENSOR_RSSI -> deserializeRssi(entry.value, builder)
                FIRMWARE -> builder.firmwareVersion = entry.value.asString
                BOOT -> builder.bootVersion = entry.value.asString
            }
        }

        return builder.build()
    }

    /**
     * Copies the keys of the setting object into the shared builder; booleans and integers are
     * copied as they are, while the four volume keys go through deserializeVolumeSetting. These
     * keys are looked up only inside setting, so an "alarm" at the top level is ignored.
     */
    private fun deserializeSetting(json: JsonElement, builder: PbSensorV3.Builder) {
        for (entry in json.asJsonObject.entrySet()) {
            when (entry.key) {
                ALARM -> builder.alarm = entry.value.asInt
                LOW_POWER -> builder.lowPowerMode = entry.value.asBoolean
                DISARM_ENABLED -> builder.disarmEnabled = entry.value.asBoolean
                ENTER_BEEPS -> builder.entryBeeps = deserializeVolumeSetting(entry.value)
                EXIT_BEEPS -> builder.exitBeeps = deserializeVolumeSetting(entry.value)
                CHIME -> builder.doorChime = deserializeVolumeSetting(entry.value)
                VOLUME -> builder.alarmVolume = deserializeVolumeSetting(entry.value)
                OFF -> builder.off = entry.value.asInt
                HOME -> builder.home = entry.value.asInt
                // The constant names differ from their strings: HOME_BYPASS and AWAY_BYPASS hold
                // "home2" and "away2", which set the builder fields home2 and away2.
                HOME_BYPASS -> builder.home2 = entry.value.asInt
                AWAY -> builder.away = entry.value.asInt
                AWAY_BYPASS -> builder.away2 = entry.value.asInt
                INSTANT -> builder.instantTrigger = entry.value.asBoolean
                LOW_TEMP -> builder.lowTemp = entry.value.asInt
                HIGH_TEMP -> builder.highTemp = entry.value.asInt
                AUTO_LOCK -> builder.autoLock = entry.value.asInt
                AWAY_TO_OFF -> builder.awayToOff = entry.value.asInt
                HOME_TO_OFF -> builder.homeToOff = entry.value.asInt
                ANNOUNCE_NAME -> builder.announceName = entry.value.asBoolean
                SENSITIVITY -> builder.sensitivity = entry.value.asInt
            }
        }
    }

    /**
     * Reads the status object into the same builder. lockState, lockJamState and pinPadState
     * arrive as integer codes and go through their mapping functions; everything else is a plain
     * boolean, integer or string.
     */
    private fun deserializeStatus(json: JsonElement, builder: PbSensorV3.Builder) {
        for (entry in json.asJsonObject.entrySet()) {
            when (entry.key) {
                TRIGGERED -> builder.triggered = entry.value.asBoolean
                TEMP -> builder.temperature = entry.value.asInt
                MALFUNCTION -> builder.malfunction = entry.value.asBoolean
                TAMPER -> builder.tamper = entry.value.asBoolean
                LOW_SENSITIVITY -> builder.lowSensitivity = entry.value.asBoolean
                END -> builder.endOfLife = entry.value.asBoolean
                TEST -> builder.test = entry.value.asBoolean
                LAST_UPDATED -> builder.lastUpdated = entry.value.asString
                // IP_OFFLINE holds "pinPadOffline" and PIN_OFFLINE holds "pinPadLowBattery", and
                // each sets the builder field named like its string, so go by the string when
                // adding or moving keys.
                IP_OFFLINE -> builder.pinPadOffline = entry.value.asBoolean
                PIN_OFFLINE -> builder.pinPadLowBattery = entry.value.asBoolean
                LOCK_DISABLED -> builder.lockDisabled = entry.value.asBoolean
                CALIBRATION_DELTA -> builder.calibrationErrDelta = entry.value.asInt
                CALIBRATION_ZERO -> builder.calibrationErrZero = entry.value.asInt
                LOCK_LOW -> builder.lockLowBattery = entry.value.asBoolean
                LOCK_STATE -> builder.lockState = deserializeLockState(entry.value)
                LOCK_JAM_STATE -> builder.lockJamState = deserializeLockJamState(entry.value)
                PIN_PAD_STATE -> builder.pinPadState = deserializePinPadState(entry.value)
            }
        }
    }

    /**
     * Only offline and lowBattery are read. Because of the inversion, {"offline": false} sets
     * online to true, and when offline is absent online stays unset.
     */
    private fun deserializeFlags(json: JsonElement, builder: PbSensorV3.Builder) {
        for (entry in json.asJsonObject.entrySet()) {
            when (entry.key) {
                OFFLINE -> builder.online = !entry.value.asBoolean // Note intentionally inverted
                LOW_BATT -> builder.lowBattery = entry.value.asBoolean
            }
        }
    }

    /**
     * level is a string code mapped by deserializeBatteryLevel, while batteryVoltage is a plain
     * integer.
     */
    private fun deserializeBattery(json: JsonElement, builder: PbSensorV3.Builder) {
        for (entry in json.asJsonObject.entrySet()) {
            when (entry.key) {
                // The same "level" key also appears inside sensorRssi; which builder field it
                // fills depends only on which helper is reading it.
                LEVEL -> builder.batteryLevel = deserializeBatteryLevel(entry.value)
                VOLTAGE -> builder.batteryVoltage = entry.value.asInt
            }
        }
    }

    /**
     * Reads the sensorRssi object: the two link readings are integers, and level is a string code
     * for deserializeRssiLevel.
     */
    private fun deserializeRssi(json: JsonElement, builder: PbSensorV3.Builder) {
        for (entry in json.asJsonObject.entrySet()) {
            when (entry.key) {
                LEVEL -> builder.rssiLevel = deserializeRssiLevel(entry.value)
                SENSOR_TO_BS -> builder.sensorToBasestation = entry.value.asInt
                BS_TO_SENSOR -> builder.basestationToSensor = entry.value.asInt
            }
        }
    }

    /**
     * Codes 0 to 3 map to OFF through HIGH, and any other integer, such as 7 or -1, gives
     * UNKNOWN_VOLUME_SETTING rather than failing. A non-numeric string throws
     * NumberFormatException, and a JSON null throws UnsupportedOperationException from asInt. The
     * same function serves entryBeeps, exitBeeps, doorChime and alarmVolume.
     */
    private fun deserializeVolumeSetting(json: JsonElement): PbSensorV3.VolumeSetting {
        return when (json.asInt) {
            0 -> PbSensorV3.VolumeSetting.OFF
            1 -> PbSensorV3.VolumeSetting.LOW
            2 -> PbSensorV3.VolumeSetting.MEDIUM
            3 -> PbSensorV3.VolumeSetting.HIGH
            else -> PbSensorV3.VolumeSetting.UNKNOWN_VOLUME_SETTING
        }
    }

    /**
     * Codes 0 to 2 map to a state and anything else to UNKNOWN_LOCK_STATE. serializeLockState
     * writes UNKNOWN_LOCK_STATE as 3, which comes back here through the else branch as the same
     * constant.
     */
    private fun deserializeLockState(json: JsonElement): PbSensorV3.LockState {
        return when (json.asInt) {
            0 -> PbSensorV3.LockState.UNCALIBRATED
            1 -> PbSensorV3.LockState.LOCKED
            2 -> PbSensorV3.LockState.UNLOCKED
            else -> PbSensorV3.LockState.UNKNOWN_LOCK_STATE
        }
    }

    /**
     * Codes 0 to 2 map to a jam state, and every other integer maps to UNKNOWN_LOCK_JAM_STATE.
     */
    private fun deserializeLockJamState(json: JsonElement): PbSensorV3.LockJamState {
        return when (json.asInt) {
            0 -> PbSensorV3.LockJamState.NOT_JAMMED
            1 -> PbSensorV3.LockJamState.JAMMED_LOCKING
            2 -> PbSensorV3.LockJamState.JAMMED_UNLOCKING
            else -> PbSensorV3.LockJamState.UNKNOWN_LOCK_JAM_STATE
        }
    }

    /**
     * Codes 0 to 3 map to ENABLED and the three disable periods, and every other integer maps to
     * UNKNOWN_PIN_PAD_STATE.
     */
    private fun deserializePinPadState(json: JsonElement): PbSensorV3.PinPadState {
        return when (json.asInt) {
            0 -> PbSensorV3.PinPadState.ENABLED
            1 -> PbSensorV3.PinPadState.DISABLED_30SECONDS
            2 -> PbSensorV3.PinPadState.DISABLED_5MINS
            3 -> PbSensorV3.PinPadState.DISABLED_30MINS
            else -> PbSensorV3.PinPadState.UNKNOWN_PIN_PAD_STATE
        }
    }

    /**
     * The match is exact and case-sensitive: "OK" gives BATTERY_HIGH, but "ok" or "HIGH" gives
     * UNRECOGNIZED rather than UNKNOWN_BATTERY_LEVEL. A JSON number such as 5 is read by asString
     * as "5" and also lands in the else branch.
     */
    private fun deserializeBatteryLevel(json: JsonElement): PbSensorV3.BatteryLevel {
        return when (json?.asString) {
            "CRITICAL" -> PbSensorV3.BatteryLevel.BATTERY_CRITICAL
            "LOW" -> PbSensorV3.BatteryLevel.BATTERY_LOW
            "OK" -> PbSensorV3.BatteryLevel.BATTERY_HIGH
            else -> PbSensorV3.BatteryLevel.UNRECOGNIZED
        }
    }

    /**
     * Uses the same exact, case-sensitive match as deserializeBatteryLevel, over "POOR", "FAIR"
     * and "GOOD".
     */
    private fun deserializeRssiLevel(json: JsonElement): PbSensorV3.RSSILevel {
        return when (json?.asString) {
            "POOR" -> PbSensorV3.RSSILevel.RSSI_POOR
            "FAIR" -> PbSensorV3.RSSILevel.RSSI_FAIR
            "GOOD" -> PbSensorV3.RSSILevel.RSSI_GOOD
            else -> PbSensorV3.RSSILevel.UNRECOGNIZED
        }
    }

    /**
     * serial, name, type and deviceGroupID are written without a presence check, so an unset one
     * goes out as the default value of the message. setting, status, flags, battery and sensorRssi
     * are always added, and each is empty when none of its fields is present. Only
     * lastSensorMetricsEvent, firmwareVersion and bootVersion are left out when absent. Any nested
     * helper can throw IllegalStateException on an UNRECOGNIZED enum, which ends the whole call.
     */
    override fun serialize(src: PbSensorV3, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()

        jsonObject.addProperty(SERIAL, src.serial)
        jsonObject.addProperty(NAME, src.name)
        // Goes through the Gson context, so the JSON form of type is whatever the PbSensorType
        // serializer registered with that Gson produces.
        jsonObject.add(TYPE, context.serialize(src.type))
        jsonObject.addProperty(DEVICE_GROUP, src.groupId)
        jsonObject.add(SETTING, serializeSetting(src))
        jsonObject.add(STATUS, serializeStatus(src))
        jsonObject.add(FLAGS, serializeFlags(src))
        if (src.hasLastSensorMetricsEvent()) {
            jsonObject.addProperty(LAST_SENSOR_METRICS, src.lastSensorMetricsEvent)
        }
        jsonObject.add(BATTERY, serializeBattery(src))
        jsonObject.add(SENSOR_RSSI, serializeRssi(src))
        if (src.hasFirmwareVersion()) {
            jsonObject.addProperty(FIRMWARE, src.firmwareVersion)
        }
        if (src.hasBootVersion()) {
            jsonObject.addProperty(BOOT, src.bootVersion)
        }

        return jsonObject
    }

    /**
     * Writes each setting only when the message reports it present, under the same keys
     * deserializeSetting reads, so an absent alarm stays absent rather than being written as 0.
     */
    private fun serializeSetting(src: PbSensorV3): JsonElement {
        val jsonObject = JsonObject()
        if (src.hasAlarm()) { jsonObject.addProperty(ALARM, src.alarm) }
        if (src.hasLowPowerMode()) { jsonObject.addProperty(LOW_POWER, src.lowPowerMode) }
        if (src.hasDisarmEnabled()) { jsonObject.addProperty(DISARM_ENABLED, src.disarmEnabled) }
        if (src.hasEntryBeeps()) { jsonObject.add(ENTER_BEEPS, serializeVolumeSetting(src.entryBeeps)) }
        if (src.hasExitBeeps()) { jsonObject.add(EXIT_BEEPS, serializeVolumeSetting(src.exitBeeps)) }
        if (src.hasDoorChime()) { jsonObject.add(CHIME, serializeVolumeSetting(src.doorChime)) }
        if (src.hasAlarmVolume()) {
            jsonObject.add(VOLUME, serializeVolumeSetting(src.alarmVolume))
        }
        if (src.hasOff()) { jsonObject.addProperty(OFF, src.off) }
        if (src.hasHome()) { jsonObject.addProperty(HOME, src.home) }
        if (src.hasHome2()) { jsonObject.addProperty(HOME_BYPASS, src.home2) }
        if (src.hasAway()) { jsonObject.addProperty(AWAY, src.away) }
        if (src.hasAway2()) { jsonObject.addProperty(AWAY_BYPASS, src.away2) }
        if (src.hasInstantTrigger()) { jsonObject.addProperty(INSTANT, src.instantTrigger) }
        if (src.hasLowTemp()) { jsonObject.addProperty(LOW_TEMP, src.lowTemp) }
        if (src.hasHighTemp()) { jsonObject.addProperty(HIGH_TEMP, src.highTemp) }
        if (src.hasAutoLock()) { jsonObject.addProperty(AUTO_LOCK, src.autoLock) }
        if (src.hasAwayToOff()) { jsonObject.addProperty(AWAY_TO_OFF, src.awayToOff) }
        if (src.hasHomeToOff()) { jsonObject.addProperty(HOME_TO_OFF, src.homeToOff) }
        if (src.hasAnnounceName()) { jsonObject.addProperty(ANNOUNCE_NAME, src.announceName) }
        if (src.hasSensitivity()) { jsonObject.addProperty(SENSITIVITY, src.sensitivity) }

        return jsonObject
    }

    /**
     * Inverse of deserializeVolumeSetting for OFF through HIGH, 0 to 3. As a when expression over
     * the enum it must cover every constant, so adding a constant to VolumeSetting stops this from
     * compiling until that constant gets a branch.
     */
    private fun serializeVolumeSetting(src: VolumeSetting): JsonElement {
        return when (src) {
            VolumeSetting.OFF -> JsonPrimitive(0)
            VolumeSetting.LOW -> JsonPrimitive(1)
            VolumeSetting.MEDIUM -> JsonPrimitive(2)
            VolumeSetting.HIGH -> JsonPrimitive(3)
            VolumeSetting.UNKNOWN_VOLUME_SETTING -> JsonNull.INSTANCE
            // UNRECOGNIZED has no code; the IllegalStateException passes up through
            // serializeSetting and serialize to the caller.
            VolumeSetting.UNRECOGNIZED -> throw IllegalStateException()
        }
    }

    /**
     * Mirror of deserializeStatus: each present field goes under its status key, and the three
     * enum fields are turned back into integer codes.
     */
    private fun serializeStatus(src: PbSensorV3): JsonElement {
        val jsonObject = JsonObject()
        if (src.hasTriggered()) { jsonObject.addProperty(TRIGGERED, src.triggered) }
        if (src.hasTemperature()) { jsonObject.addProperty(TEMP, src.temperature) }
        if (src.hasMalfunction()) { jsonObject.addProperty(MALFUNCTION, src.malfunction) }
        if (src.hasTamper()) { jsonObject.addProperty(TAMPER, src.tamper) }
        if (src.hasLowSensitivity()) { jsonObject.addProperty(LOW_SENSITIVITY, src.lowSensitivity) }
        if (src.hasEndOfLife()) { jsonObject.addProperty(END, src.endOfLife) }
        if (src.hasTest()) { jsonObject.addProperty(TEST, src.test) }
        if (src.hasLastUpdated()) { jsonObject.addProperty(LAST_UPDATED, src.lastUpdated) }
        // Uses the same key pairing as deserializeStatus: pinPadOffline is written under
        // IP_OFFLINE and pinPadLowBattery under PIN_OFFLINE.
        if (src.hasPinPadOffline()) { jsonObject.addProperty(IP_OFFLINE, src.pinPadOffline) }
        if (src.hasPinPadLowBattery()) { jsonObject.addProperty(PIN_OFFLINE, src.pinPadLowBattery) }
        if (src.hasLockDisabled()) { jsonObject.addProperty(LOCK_DISABLED, src.lockDisabled) }
        if (src.hasCalibrationErrDelta()) { jsonObject.addProperty(CALIBRATION_DELTA, src.calibrationErrDelta) }
        if (src.hasCalibrationErrZero()) { jsonObject.addProperty(CALIBRATION_ZERO, src.calibrationErrZero) }
        if (src.hasLockLowBattery()) { jsonObject.addProperty(LOCK_LOW, src.lockLowBattery) }
        if (src.hasLockState()) { jsonObject.add(LOCK_STATE, serializeLockState(src.lockState)) }
        if (src.hasLockJamState()) { jsonObject.add(LOCK_JAM_STATE, serializeLockJamState(src.lockJamState)) }
        if (src.hasPinPadState()) { jsonObject.add(PIN_PAD_STATE, serializePinPadState(src.pinPadState)) }

        return jsonObject
    }

    /**
     * Unlike the other enum writers, this one gives the unknown lock state a number, 3, instead of
     * JSON null, so that state survives a round trip through deserializeLockState.
     */
    private fun serializeLockState(src: PbSensorV3.LockState): JsonElement {
        return when (src) {
            PbSensorV3.LockState.UNCALIBRATED -> JsonPrimitive(0)
            PbSensorV3.LockState.LOCKED -> JsonPrimitive(1)
            PbSensorV3.LockState.UNLOCKED -> JsonPrimitive(2)
            PbSensorV3.LockState.UNKNOWN_LOCK_STATE -> JsonPrimitive(3)
            PbSensorV3.LockState.UNRECOGNIZED -> throw IllegalStateException()
        }
    }

    /**
     * Codes 0 to 2 mirror deserializeLockJamState.
     */
    private fun serializeLockJamState(src: PbSensorV3.LockJamState): JsonElement {
        return when (src) {
            PbSensorV3.LockJamState.NOT_JAMMED -> JsonPrimitive(0)
            PbSensorV3.LockJamState.JAMMED_LOCKING -> JsonPrimitive(1)
            PbSensorV3.LockJamState.JAMMED_UNLOCKING -> JsonPrimitive(2)
            PbSensorV3.LockJamState.UNKNOWN_LOCK_JAM_STATE -> JsonNull.INSTANCE
            PbSensorV3.LockJamState.UNRECOGNIZED -> throw IllegalStateException()
        }
    }

    /**
     * Codes 0 to 3 mirror deserializePinPadState.
     */
    private fun serializePinPadState(src: PbSensorV3.PinPadState): JsonElement {
        return when (src) {
            PbSensorV3.PinPadState.ENABLED -> JsonPrimitive(0)
            PbSensorV3.PinPadState.DISABLED_30SECONDS -> JsonPrimitive(1)
            PbSensorV3.PinPadState.DISABLED_5MINS -> JsonPrimitive(2)
            PbSensorV3.PinPadState.DISABLED_30MINS -> JsonPrimitive(3)
            PbSensorV3.PinPadState.UNKNOWN_PIN_PAD_STATE -> JsonNull.INSTANCE
            PbSensorV3.PinPadState.UNRECOGNIZED -> throw IllegalStateException()
        }
    }

    /**
     * Both flags are written without a presence check. Inverting online means a message whose
     * online is unset or false goes out as "offline": true, and an unset lowBattery goes out as
     * false.
     */
    private fun serializeFlags(src: PbSensorV3): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addProperty(OFFLINE, !src.online)
        jsonObject.addProperty(LOW_BATT, src.lowBattery)

        return jsonObject
    }

    /**
     * Inverse of deserializeBatteryLevel: BATTERY_HIGH goes out as "OK", the same string that
     * deserializeBatteryLevel maps to it.
     */
    private fun serializeBatteryLevel(src: PbSensorV3.BatteryLevel): JsonElement {
        return when (src) {
            PbSensorV3.BatteryLevel.BATTERY_LOW -> JsonPrimitive("LOW")
            PbSensorV3.BatteryLevel.BATTERY_CRITICAL -> JsonPrimitive("CRITICAL")
            PbSensorV3.BatteryLevel.BATTERY_HIGH -> JsonPrimitive("OK")
            PbSensorV3.BatteryLevel.UNKNOWN_BATTERY_LEVEL -> JsonNull.INSTANCE
            PbSensorV3.BatteryLevel.UNRECOGNIZED -> throw IllegalStateException()
        }
    }

    /**
     * Inverse of deserializeRssiLevel, using the same three strings.
     */
    private fun serializeRssiLevel(src: PbSensorV3.RSSILevel): JsonElement {
        return when (src) {
            PbSensorV3.RSSILevel.RSSI_POOR -> JsonPrimitive("POOR")
            PbSensorV3.RSSILevel.RSSI_FAIR -> JsonPrimitive("FAIR")
            PbSensorV3.RSSILevel.RSSI_GOOD -> JsonPrimitive("GOOD")
            PbSensorV3.RSSILevel.UNKNOWN_RSSI_LEVEL -> JsonNull.INSTANCE
            PbSensorV3.RSSILevel.UNRECOGNIZED -> throw IllegalStateException()
        }
    }

    /**
     * Builds the battery object from the present fields only. When neither field is set the result
     * is an empty object, which serialize still adds.
     */
    private fun serializeBattery(src: PbSensorV3): JsonElement {
        val jsonObject = JsonObject()
        if (src.hasBatteryLevel()) {
            jsonObject.add(LEVEL, serializeBatteryLevel(src.batteryLevel))
        }
        if (src.hasBatteryVoltage()) {
            jsonObject.addProperty(VOLTAGE, src.batteryVoltage)
        }

        return jsonObject
    }

    /**
     * Here level holds the RSSI level and shares its key string with the battery object. The order
     * of the three writes does not matter to deserializeRssi.
     */
    private fun serializeRssi(src: PbSensorV3): JsonElement {
        val jsonObject = JsonObject()
        if (src.hasSensorToBasestation()) { jsonObject.addProperty(SENSOR_TO_BS, src.sensorToBasestation) }
        if (src.hasBasestationToSensor()) { jsonObject.addProperty(BS_TO_SENSOR, src.basestationToSensor) }
        if (src.hasRssiLevel()) { jsonObject.add(LEVEL, serializeRssiLevel(src.rssiLevel)) }

        return jsonObject
    }

    /**
     * Key strings used by both directions. Several constant names differ from their strings: for
     * example, END is "endOfLife", LOW_BATT is "lowBattery" and VOLTAGE is "batteryVoltage", so
     * search by string when matching JSON fields.
     */
    companion object {
        private const val SERIAL = "serial"
        private const val NAME = "name"
        private const val TYPE = "type"
        private const val DEVICE_GROUP = "deviceGroupID"
        private const val SETTING = "setting"
        private const val STATUS = "status"
        private const val FLAGS = "flags"
        private const val LAST_SENSOR_METRICS = "lastSensorMetricsEvent"
        private const val BATTERY = "battery"
        private const val SENSOR_RSSI = "sensorRssi"
        private const val FIRMWARE = "firmwareVersion"
        private const val BOOT = "bootVersion"
        private const val ALARM = "alarm"
        private const val LOW_POWER = "lowPowerMode"
        private const val DISARM_ENABLED = "disarmEnabled"
        private const val ENTER_BEEPS = "entryBeeps"
        private const val EXIT_BEEPS = "exitBeeps"
        private const val CHIME = "doorChime"
        private const val VOLUME = "alarmVolume"
        private const val OFF = "off"
        private const val HOME = "home"
        private const val AWAY = "away"
        private const val HOME_BYPASS = "home2"
        private const val AWAY_BYPASS = "away2"
        private const val INSTANT = "instantTrigger"
        private const val LOW_TEMP = "lowTemp"
        private const val HIGH_TEMP = "highTemp"
        private const val AUTO_LOCK = "autoLock"
        private const val AWAY_TO_OFF = "awayToOff"
        private const val HOME_TO_OFF = "homeToOff"
        private const val ANNOUNCE_NAME = "announceName"
        private const val SENSITIVITY = "sensitivity"
        private const val TRIGGERED = "triggered"
        private const val TEMP = "temperature"
        private const val MALFUNCTION = "malfunction"
        private const val TAMPER = "tamper"
        private const val LOW_SENSITIVITY = "lowSensitivity"
        private const val END = "endOfLife"
        private const val LAST_UPDATED = "lastUpdated"
        private const val IP_OFFLINE = "pinPadOffline"
        private const val PIN_OFFLINE = "pinPadLowBattery"
        private const val LOCK_DISABLED = "lockDisabled"
        private const val CALIBRATION_DELTA = "calibrationErrDelta"
        private const val CALIBRATION_ZERO = "calibrationErrZero"
        private const val LOCK_LOW = "lockLowBattery"
        private const val TEST = "test"
        private const val OFFLINE = "offline"
        private const val LOW_BATT = "lowBattery"
        private const val LEVEL = "level"
        private const val VOLTAGE = "batteryVoltage"
        private const val LOCK_STATE = "lockState"
        private const val LOCK_JAM_STATE = "lockJamState"
        private const val PIN_PAD_STATE = "pinPadState"
        private const val SENSOR_TO_BS = "sensorToBasestation"
        private const val BS_TO_SENSOR = "basestationToSensor"
    }
}

/**
 * These top-level private constants are visible only inside this file, and their key strings
 * repeat those in the companion object.
 */
private const val KEY_BASESTATION_TO_SENSOR = "basestationToSensor"
private const val KEY_BATTERY = "battery"
private const val KEY_BATTERY_VOLTAGE = "batteryVoltage"
private const val KEY_DEVICE_GROUP_ID = "deviceGroupID"
private const val KEY_FLAGS = "flags"
private const val KEY_FLAGS_LOW_BATTERY = "lowBattery"
private const val KEY_FLAGS_OFFLINE = "offline"
private const val KEY_LAST_SENSOR_METRICS_EVENT = "lastSensorMetricsEvent"
private const val KEY_LEVEL = "level"
private const val KEY_LOCK_BOOT_VERSION = "bootVersion"
private const val KEY_LOCK_FIRMWARE_VERSION = "firmwareVersion"
private const val KEY_NAME = "name"
private const val KEY_RSSI_SENSORS = "sensorRssi"
private const val KEY_SENSOR_TO_BASESTATION = "sensorToBasestation"
private const val KEY_SERIAL = "serial"
private const val KEY_SETTING = "setting"
private const val KEY_SETTING_ALARM = "alarm"
private const val KEY_SETTING_ALARM_VOLUME = "alarmVolume"
private const val KEY_SETTING_ANNOUNCE_NAME = "announceName"
private const val KEY_SETTING_AUTO_LOCK = "autoLock"
private const val KEY_SETTING_AWAY = "away"
private const val KEY_SETTING_AWAY2 = "away2"
private const val KEY_SETTING_AWAY_TO_OFF = "awayToOff"
private const val KEY_SETTING_DISARM_ENABLED = "disarmEnabled"
private const val KEY_SETTING_DOOR_CHIME = "doorChime"
private const val KEY_SETTING_ENTRY_BEEPS = "entryBeeps"
private const val KEY_SETTING_EXIT_BEEPS = "exitBeeps"
private const val KEY_SETTING_HIGH_TEMP = "highTemp"
private const val KEY_SETTING_HOME = "home"
private const val KEY_SETTING_HOME2 = "home2"
private const val KEY_SETTING_HOME_TO_OFF = "homeToOff"
private const val KEY_SETTING_INSTANT_TRIGGER = "instantTrigger"
private const val KEY_SETTING_LOW_POWER_MODE = "lowPowerMode"
private const val KEY_SETTING_LOW_TEMP = "lowTemp"
private const val KEY_SETTING_OFF = "off"
private const val KEY_SETTING_SENSITIVITY = "sensitivity"
private const val KEY_STATUS = "status"
private const val KEY_STATUS_CALIBRATION_ERR_DELTA = "calibrationErrDelta"
private const val KEY_STATUS_CALIBRATION_ERR_ZERO = "calibrationErrZero"
private const val KEY_STATUS_END_OF_LIFE = "endOfLife"
private const val KEY_STATUS_LAST_UPDATED = "lastUpdated"
private const val KEY_STATUS_LOCK_DISABLED = "lockDisabled"
private const val KEY_STATUS_LOCK_JAM_STATE = "lockJamState"
private const val KEY_STATUS_LOCK_LOW_BATTERY = "lockLowBattery"
private const val KEY_STATUS_LOCK_STATE = "lockState"
private const val KEY_STATUS_LOW_SENSITIVITY = "lowSensitivity"
private const val KEY_STATUS_MALFUNCTION = "malfunction"
private const val KEY_STATUS_PIN_PAD_LOW_BATTERY = "pinPadLowBattery"
private const val KEY_STATUS_PIN_PAD_OFFLINE = "pinPadOffline"
private const val KEY_STATUS_PIN_PAD_STATE = "pinPadState"
private const val KEY_STATUS_TAMPER = "tamper"
private const val KEY_STATUS_TEMPERATURE = "temperature"
private const val KEY_STATUS_TEST = "test"
private const val KEY_STATUS_TRIGGERED = "triggered"
private const val KEY_TYPE = "type"
/**
 * These string codes match the battery and RSSI level strings that the mapping functions compare
 * case-sensitively.
 */
private const val VAL_BATTERY_LEVEL_CRITICAL = "CRITICAL"
private const val VAL_BATTERY_LEVEL_LOW = "LOW"
private const val VAL_BATTERY_LEVEL_OK = "OK"
/**
 * The VAL_ integer codes equal the numbers the mapping functions read and write, for example 1 for
 * JAMMED_LOCKING.
 */
private const val VAL_LOCK_JAM_STATE_JAMMED_LOCKING = 1
private const val VAL_LOCK_JAM_STATE_JAMMED_UNLOCKING = 2
private const val VAL_LOCK_JAM_STATE_NOT_JAMMED = 0
private const val VAL_LOCK_STATE_LOCKED = 1
private const val VAL_LOCK_STATE_UNCALIBRATED = 0
/**
 * 3 is also the code that serializeLockState writes for UNKNOWN_LOCK_STATE.
 */
private const val VAL_LOCK_STATE_UNKNOWN = 3
private const val VAL_LOCK_STATE_UNLOCKED = 2
private const val VAL_PIN_PAD_STATE_DISABLED_30MINS = 3
private const val VAL_PIN_PAD_STATE_DISABLED_30SECONDS = 1
private const val VAL_PIN_PAD_STATE_DISABLED_5MINS = 2
private const val VAL_PIN_PAD_STATE_ENABLED = 0
private const val VAL_RSSI_LEVEL_FAIR = "FAIR"
private const val VAL_RSSI_LEVEL_GOOD = "GOOD"
private const val VAL_RSSI_LEVEL_POOR = "POOR"
private const val VAL_VOLUME_SETTING_HIGH = 3
private const val VAL_VOLUME_SETTING_LOW = 1
private const val VAL_VOLUME_SETTING_MEDIUM = 2
private const val VAL_VOLUME_SETTING_OFF = 0
