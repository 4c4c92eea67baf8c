package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.BasestationToSensor
import com.normetra.mobile.network.data.PbSensorMetricsEvent
import com.normetra.mobile.network.data.PbSensorSetting
import com.normetra.mobile.network.data.PbSensorStatus
import com.normetra.mobile.network.data.PbSensorV3
import com.normetra.mobile.network.data.SensorToBasestation
import java.lang.reflect.Type

/**
 * Maps PbSensorV3 to and from JSON. Nested messages (setting, status, both link directions,
 * metrics event) go through the Gson context, so their form depends on whatever adapters the Gson
 * instance has for those types.
 */
class PbSensorV3Adapter : JsonDeserializer<PbSensorV3>, JsonSerializer<PbSensorV3> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): PbSensorV3 = json.asJsonObject.let { jsonObject ->
        PbSensorV3.newBuilder().apply {
            // Unmatched keys are ignored. A repeated key overwrites the earlier value.
            jsonObject.entrySet().forEach {
                when (it.key) {
                    KEY_SERIAL -> {
                        serial = it.value.asString
                    }
                    KEY_TYPE -> {
                        // Unlike V2, type is a plain int here and is not routed through the
                        // PbSensorType adapter.
                        type = it.value.asInt
                    }
                    KEY_SETTING -> {
                        // Whatever the context returns is assigned straight to the builder; a JSON
                        // null here gives a null result, and the builder may reject it.
                        setting = context.deserialize(it.value, PbSensorSetting::class.java)
                    }
                    KEY_STATUS -> {
                        status = context.deserialize(it.value, PbSensorStatus::class.java)
                    }
                    KEY_BASESTATION_TO_SENSOR -> {
                        basestationToSensor = context.deserialize(it.value, BasestationToSensor::class.java)
                    }
                    KEY_SENSOR_TO_BASESTATION -> {
                        sensorToBasestation = context.deserialize(it.value, SensorToBasestation::class.java)
                    }
                    KEY_NAME -> {
                        name = it.value.asString
                    }
                    KEY_DEVICE_GROUP_ID -> {
                        deviceGroupID = it.value.asInt
                    }
                    KEY_LAST_SENSOR_METRICS_EVENT -> {
                        lastSensorMetricsEvent = context.deserialize(it.value, PbSensorMetricsEvent::class.java)
                    }
                }
            }
        }.build()
    }

    override fun serialize(
        src: PbSensorV3,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // Each field is emitted only when set, in the same key names the deserializer reads, so
        // output written here parses back the same way.
        return JsonObject().apply {
            if (src.hasSerial()) {
                addProperty(KEY_SERIAL, src.serial)
            }
            if (src.hasType()) {
                addProperty(KEY_TYPE, src.type)
            }
            if (src.hasSetting()) {
                add(KEY_SETTING, context.serialize(src.setting))
            }
            if (src.hasStatus()) {
                add(KEY_STATUS, context.serialize(src.status))
            }
            if (src.hasBasestationToSensor()) {
                add(KEY_BASESTATION_TO_SENSOR, context.serialize(src.basestationToSensor))
            }
            if (src.hasSensorToBasestation()) {
                add(KEY_SENSOR_TO_BASESTATION, context.serialize(src.sensorToBasestation))
            }
            if (src.hasName()) {
                addProperty(KEY_NAME, src.name)
            }
            if (src.hasDeviceGroupID()) {
                addProperty(KEY_DEVICE_GROUP_ID, src.deviceGroupID)
            }
            if (src.hasLastSensorMetricsEvent()) {
                add(KEY_LAST_SENSOR_METRICS_EVENT, context.serialize(src.lastSensorMetricsEvent))
            }
        }
    }
}

/**
 * These constants are file-private but top-level, so they share the package-level namespace of
 * this file only; KEY_SERIAL, KEY_NAME, KEY_TYPE and KEY_SETTING here are separate from the
 * companion constants in PbSensorV2Adapter.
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
private const val VAL_BATTERY_LEVEL_CRITICAL = "CRITICAL"
private const val VAL_BATTERY_LEVEL_LOW = "LOW"
private const val VAL_BATTERY_LEVEL_OK = "OK"
/**
 * Lock jam states use ints starting at 0, where 0 means not jammed.
 */
private const val VAL_LOCK_JAM_STATE_JAMMED_LOCKING = 1
private const val VAL_LOCK_JAM_STATE_JAMMED_UNLOCKING = 2
private const val VAL_LOCK_JAM_STATE_NOT_JAMMED = 0
private const val VAL_LOCK_STATE_LOCKED = 1
private const val VAL_LOCK_STATE_UNCALIBRATED = 0
private const val VAL_LOCK_STATE_UNKNOWN = 3
private const val VAL_LOCK_STATE_UNLOCKED = 2
/**
 * Pin pad states are ordered by how long the pad is disabled, from 0 (enabled) to 3 (thirty
 * minutes).
 */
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
