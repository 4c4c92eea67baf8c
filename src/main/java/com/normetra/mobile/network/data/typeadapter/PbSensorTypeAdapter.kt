/*
 * Converts PbSensorType to and from the integer codes used for sensor types in JSON. Reading goes
 * through the Int extension toSensorType at the end of the file, which other code can also call on
 * a raw code. Writing maps each enum constant back to its code in serialize. Both directions share
 * the constants below, so editing a code changes reading and writing together.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbSensorType
import java.lang.reflect.Type

/**
 * Codes are neither contiguous nor in declaration order: 15, 18 and 19 have no constant, 24 is
 * declared between 14 and 16, and two codes are negative. Each value must stay distinct, because
 * toSensorType returns only the first matching branch.
 */
private const val VAL_BASE_STATION = 0
private const val VAL_KEYPAD = 1
private const val VAL_KEYCHAIN_REMOTE = 2
private const val VAL_PANIC_BUTTON = 3
private const val VAL_MOTION_SENSOR = 4
private const val VAL_ENTRY_SENSOR = 5
private const val VAL_GLASSBREAK_SENSOR = 6
private const val VAL_CO_DETECTOR = 7
private const val VAL_SMOKE_DETECTOR = 8
private const val VAL_WATER_SENSOR = 9
private const val VAL_FREEZE_SENSOR = 10
private const val VAL_NEST = 11
private const val VAL_SIMPLICAM = 12
private const val VAL_SIREN = 13
private const val VAL_SMOKE_CO_DETECTOR = 14
private const val VAL_SMOKE_CO_LISTENER = 24
private const val VAL_LOCK = 16
private const val VAL_SHIELD_BATTERY_OUTDOOR_CAMERA = 17
private const val VAL_BELL_BOX = 22
private const val VAL_DOORBELL = -2
private const val VAL_OLYMPUS = 23
private const val VAL_MOCKINGBIRD = 25
private const val VAL_PIN_PAD = 253
private const val VAL_SCOUT_INDOOR_BATTER_CAMERA = 21
private const val VAL_BALTO_MOTION_SENSOR = 20
private const val VAL_UNKNOWN = -1

class PbSensorTypeAdapter : JsonDeserializer<PbSensorType>, JsonSerializer<PbSensorType> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbSensorType {
        // asInt also accepts a numeric string: "5" gives ENTRY_SENSOR. A JSON object, or a string
        // that is not a number, makes Gson throw before toSensorType runs.
        return json.asInt.toSensorType()
    }

    override fun serialize(
        src: PbSensorType,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // The when is exhaustive over the enum with no else, so a new PbSensorType constant stops
        // compilation until it gets a code here. It also needs a branch in toSensorType, which the
        // compiler does not enforce because that when has an else.
        return when (src) {
            PbSensorType.BASE_STATION -> JsonPrimitive(VAL_BASE_STATION)
            PbSensorType.ENTRY_SENSOR -> JsonPrimitive(VAL_ENTRY_SENSOR)
            PbSensorType.MOTION_SENSOR -> JsonPrimitive(VAL_MOTION_SENSOR)
            PbSensorType.BALTO_MOTION_SENSOR -> JsonPrimitive(VAL_BALTO_MOTION_SENSOR)
            PbSensorType.GLASSBREAK_SENSOR -> JsonPrimitive(VAL_GLASSBREAK_SENSOR)
            PbSensorType.PANIC_BUTTON -> JsonPrimitive(VAL_PANIC_BUTTON)
            PbSensorType.KEYPAD -> JsonPrimitive(VAL_KEYPAD)
            PbSensorType.KEYCHAIN_REMOTE -> JsonPrimitive(VAL_KEYCHAIN_REMOTE)
            PbSensorType.FREEZE_SENSOR -> JsonPrimitive(VAL_FREEZE_SENSOR)
            PbSensorType.CO_DETECTOR -> JsonPrimitive(VAL_CO_DETECTOR)
            PbSensorType.SMOKE_DETECTOR -> JsonPrimitive(VAL_SMOKE_DETECTOR)
            PbSensorType.SMOKE_CO_DETECTOR -> JsonPrimitive(VAL_SMOKE_CO_DETECTOR)
            PbSensorType.SMOKE_CO_LISTENER -> JsonPrimitive(VAL_SMOKE_CO_LISTENER)
            PbSensorType.WATER_SENSOR -> JsonPrimitive(VAL_WATER_SENSOR)
            PbSensorType.NEST -> JsonPrimitive(VAL_NEST)
            PbSensorType.SIMPLICAM_CAMERA -> JsonPrimitive(VAL_SIMPLICAM)
            PbSensorType.SIREN -> JsonPrimitive(VAL_SIREN)
            PbSensorType.BELL_BOX -> JsonPrimitive(VAL_BELL_BOX)
            PbSensorType.LOCK -> JsonPrimitive(VAL_LOCK)
            PbSensorType.PIN_PAD -> JsonPrimitive(VAL_PIN_PAD)
            PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA -> JsonPrimitive(VAL_SHIELD_BATTERY_OUTDOOR_CAMERA)
            PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA -> JsonPrimitive(VAL_SCOUT_INDOOR_BATTER_CAMERA)
            PbSensorType.DOORBELL_CAMERA -> JsonPrimitive(VAL_DOORBELL)
            PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA -> JsonPrimitive(VAL_OLYMPUS)
            PbSensorType.MOCKINGBIRD_CAMERA -> JsonPrimitive(VAL_MOCKINGBIRD)
            // Round trip example: reading code 99 gives UNKNOWN_SENSOR_TYPE, and writing that
            // gives -1, so the original code is not kept.
            PbSensorType.UNKNOWN_SENSOR_TYPE -> JsonPrimitive(VAL_UNKNOWN)
            // UNRECOGNIZED has no code, so writing it throws an IllegalStateException with no
            // message. toSensorType never returns it.
            PbSensorType.UNRECOGNIZED -> throw IllegalStateException()
        }
    }
}

/**
 * Maps every code to a sensor type: it never throws and never returns UNRECOGNIZED. It is public
 * on every Int, so callers outside the adapter get the same mapping. For example,
 * 24.toSensorType() is SMOKE_CO_LISTENER and 15.toSensorType() is UNKNOWN_SENSOR_TYPE.
 */
fun Int.toSensorType() = when (this) {
    VAL_BASE_STATION -> PbSensorType.BASE_STATION
    VAL_KEYPAD -> PbSensorType.KEYPAD
    VAL_KEYCHAIN_REMOTE -> PbSensorType.KEYCHAIN_REMOTE
    VAL_PANIC_BUTTON -> PbSensorType.PANIC_BUTTON
    VAL_MOTION_SENSOR -> PbSensorType.MOTION_SENSOR
    VAL_ENTRY_SENSOR -> PbSensorType.ENTRY_SENSOR
    VAL_GLASSBREAK_SENSOR -> PbSensorType.GLASSBREAK_SENSOR
    VAL_CO_DETECTOR -> PbSensorType.CO_DETECTOR
    VAL_SMOKE_DETECTOR -> PbSensorType.SMOKE_DETECTOR
    VAL_SMOKE_CO_DETECTOR -> PbSensorType.SMOKE_CO_DETECTOR
    VAL_SMOKE_CO_LISTENER -> PbSensorType.SMOKE_CO_LISTENER
    VAL_WATER_SENSOR -> PbSensorType.WATER_SENSOR
    VAL_FREEZE_SENSOR -> PbSensorType.FREEZE_SENSOR
    VAL_NEST -> PbSensorType.NEST
    VAL_SIMPLICAM -> PbSensorType.SIMPLICAM_CAMERA
    VAL_SIREN -> PbSensorType.SIREN
    VAL_BALTO_MOTION_SENSOR -> PbSensorType.BALTO_MOTION_SENSOR
    VAL_LOCK -> PbSensorType.LOCK
    VAL_SHIELD_BATTERY_OUTDOOR_CAMERA -> PbSensorType.SHIELD_BATTERY_OUTDOOR_CAMERA
    VAL_SCOUT_INDOOR_BATTER_CAMERA -> PbSensorType.SCOUT_INDOOR_BATTERY_CAMERA
    VAL_BELL_BOX -> PbSensorType.BELL_BOX
    VAL_DOORBELL -> PbSensorType.DOORBELL_CAMERA
    VAL_OLYMPUS -> PbSensorType.OLYMPUS_BATTERY_OUTDOOR_CAMERA
    VAL_MOCKINGBIRD -> PbSensorType.MOCKINGBIRD_CAMERA
    VAL_PIN_PAD -> PbSensorType.PIN_PAD
    // The explicit -1 branch and the else branch both give UNKNOWN_SENSOR_TYPE.
    VAL_UNKNOWN -> PbSensorType.UNKNOWN_SENSOR_TYPE
    else -> PbSensorType.UNKNOWN_SENSOR_TYPE
}
