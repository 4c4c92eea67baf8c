/*
 * Converts PbSensorV2 protobuf messages to and from a flat JSON object for Gson. deserialize walks
 * the object's entries and copies each known key into a fresh builder, handing the nested type
 * value to whatever adapter the Gson context holds for PbSensorType. serialize goes the other way
 * and writes only the fields the message reports as present, so an unset field is left out rather
 * than written as a default. Both directions use the key strings in the companion object.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbSensorType
import com.normetra.mobile.network.data.PbSensorV2
import java.lang.reflect.Type

class PbSensorV2Adapter : JsonDeserializer<PbSensorV2>, JsonSerializer<PbSensorV2> {
    /**
     * Entries are read in document order and keys outside the list are skipped, so a missing key
     * leaves its builder field unset. Input that is not a JSON object makes asJsonObject throw
     * IllegalStateException. A value of the wrong kind fails at its getter: "abc" under setting
     * throws NumberFormatException.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbSensorV2 =
        json.asJsonObject.let { jsonObj ->
            PbSensorV2.newBuilder().apply {
                jsonObj.entrySet().forEach {
                    when (it.key) {
                        // asBoolean accepts a JSON true/false or the string "true" in any case;
                        // any other primitive, such as the number 1, reads as false.
                        KEY_ENOTIFY -> enotify = it.value.asBoolean
                        KEY_INSTANT -> instant = it.value.asBoolean
                        KEY_NAME -> name = it.value.asString
                        KEY_SETTING -> setting = it.value.asInt
                        KEY_SERIAL -> serial = it.value.asString
                        KEY_TYPE -> type = context.deserialize(it.value, PbSensorType::class.java)
                        KEY_SENSOR_STATUS -> sensorStatus = it.value.asInt
                        KEY_SENSOR_DATA -> sensorData = it.value.asInt
                        KEY_ENTRY_STATUS -> entryStatus = it.value.asString
                        KEY_BATTERY -> battery = it.value.asString
                        KEY_TEMPERATURE -> temperature = it.value.asInt
                        KEY_ERROR -> error = it.value.asBoolean
                    }
                }
            }.build()
        }

    /**
     * The order of keys in the output follows these checks. That order does not matter to
     * deserialize, which dispatches per key.
     */
    override fun serialize(
        src: PbSensorV2,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            if (src.hasSerial()) {
                addProperty(KEY_SERIAL, src.serial)
            }
            if (src.hasType()) {
                add(KEY_TYPE, context.serialize(src.type))
            }
            if (src.hasSetting()) {
                addProperty(KEY_SETTING, src.setting)
            }
            if (src.hasName()) {
                addProperty(KEY_NAME, src.name)
            }
            if (src.hasInstant()) {
                addProperty(KEY_INSTANT, src.instant)
            }
            if (src.hasEnotify()) {
                addProperty(KEY_ENOTIFY, src.enotify)
            }
            if (src.hasSensorStatus()) {
                addProperty(KEY_SENSOR_STATUS, src.sensorStatus)
            }
            if (src.hasSensorData()) {
                addProperty(KEY_SENSOR_DATA, src.sensorData)
            }
            if (src.hasEntryStatus()) {
                addProperty(KEY_ENTRY_STATUS, src.entryStatus)
            }
            if (src.hasError()) {
                addProperty(KEY_ERROR, src.error)
            }
            if (src.hasTemperature()) {
                addProperty(KEY_TEMPERATURE, src.temperature)
            }
            if (src.hasBattery()) {
                addProperty(KEY_BATTERY, src.battery)
            }
        }
    }

    companion object {
        private const val KEY_ENOTIFY = "enotify"
        private const val KEY_INSTANT = "instant"
        private const val KEY_NAME = "name"
        private const val KEY_SETTING = "setting"
        private const val KEY_SERIAL = "serial"
        private const val KEY_TYPE = "type"
        private const val KEY_SENSOR_STATUS = "sensorStatus"
        private const val KEY_SENSOR_DATA = "sensorData"
        private const val KEY_ENTRY_STATUS = "entryStatus"
        private const val KEY_BATTERY = "battery"
        /**
         * The temperature field travels under "temp", while PbSensorV3Adapter uses "temperature"
         * for the builder field of the same name.
         */
        private const val KEY_TEMPERATURE = "temp"
        private const val KEY_ERROR = "error"
    }
}
