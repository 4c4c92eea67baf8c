/*
 * Converts Sensor values to and from JSON objects with 21 known keys, delegating each value to one
 * of a small set of shared adapters obtained from Moshi. serial and type are required and
 * non-null; status and flags accept null or absence without tracking; the remaining 17 properties
 * each own one bit (bits 4 to 20) in a presence mask. When all 17 appear, fromJson calls the
 * primary constructor; otherwise the mask goes to a reflectively found defaults constructor,
 * cached in constructorRef, which fills in defaults for the missing ones. toJson writes every key
 * in the same order as the options list.
 */
package com.normetra.openapi.sensor_data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

public class SensorJsonAdapter(moshi: Moshi) : JsonAdapter<Sensor>() {
    /**
     * The position of each name is the index selectName returns and the case number in fromJson;
     * inserting or reordering a name requires renumbering those cases and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serial", "type", "status",
            "flags", "name", "setting", "lastRF", "timestamp", "rssi", "freqOffEst", "sroInd",
            "wdtCount", "version", "nonce", "rebootCnt", "deviceGroupID", "firmwareVersion",
            "bootVersion", "battery", "sensorRssi", "lastSensorMetricsEvent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "serial")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "type")

    /**
     * A single adapter for Any is shared by status, flags and setting, so those values come back
     * as the generic types Moshi's Object adapter produces for JSON objects, arrays, strings,
     * numbers and booleans.
     */
    private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
            emptySet(), "status")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "name")

    /**
     * Shared by every nullable Int property; the name passed to moshi.adapter is only the first
     * property that uses it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "lastRF")

    private val nullableSensorBatteryAdapter: JsonAdapter<SensorBattery?> =
            moshi.adapter<SensorBattery?>(SensorBattery::class.java, emptySet(), "battery")

    private val nullableSensorRssiAdapter: JsonAdapter<SensorRssi?> =
            moshi.adapter<SensorRssi?>(SensorRssi::class.java, emptySet(), "sensorRssi")

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
            moshi.adapter<OffsetDateTime?>(OffsetDateTime::class.java, emptySet(),
            "lastSensorMetricsEvent")

    /**
     * Filled on the first fromJson call that lacks at least one of the 17 defaultable keys, then
     * reused; concurrent first calls may each perform the lookup, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<Sensor>? = null

    /**
     * Capacity 28 is the exact length of "GeneratedJsonAdapter(Sensor)": 21 + 6 + 1 characters.
     */
    public override fun toString(): String = buildString(28) {
            append("GeneratedJsonAdapter(").append("Sensor").append(')')
        }

    public override fun fromJson(reader: JsonReader): Sensor {
        var serial: String? = null
        var type: Int? = null
        var status: Any? = null
        var flags: Any? = null
        var name: String? = null
        var setting: Any? = null
        var lastRF: Int? = null
        var timestamp: Int? = null
        var rssi: Int? = null
        var freqOffEst: Int? = null
        var sroInd: Int? = null
        var wdtCount: Int? = null
        var version: String? = null
        var nonce: Int? = null
        var rebootCnt: Int? = null
        var deviceGroupID: Int? = null
        var firmwareVersion: String? = null
        var bootVersion: String? = null
        var battery: SensorBattery? = null
        var sensorRssi: SensorRssi? = null
        var lastSensorMetricsEvent: OffsetDateTime? = null
        // Starts with all bits set; each defaultable property clears its own bit when read, and
        // bits still set at the end mark parameters that need their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read again, so the last value wins, and its mask bit
            // simply stays cleared.
            when (reader.selectName(options)) {
                0 -> {
                    // serial
                    serial = stringAdapter.fromJson(reader)
                    if (serial == null) {
                        // Required property: an explicit JSON null fails here, while an absent key
                        // fails only after the object has been fully read.
                        throw Util.unexpectedNull("serial", "serial", reader)
                    }
                }
                1 -> {
                    // type
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                2 -> {
                    // status
                    status = nullableAnyAdapter.fromJson(reader)
                }
                3 -> {
                    // flags
                    flags = nullableAnyAdapter.fromJson(reader)
                }
                4 -> {
                    // name
                    name = nullableStringAdapter.fromJson(reader)
                    // Bit 4 belongs to name; each following case clears the next bit, up to bit 20
                    // for lastSensorMetricsEvent.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // setting
                    setting = nullableAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // lastRF
                    lastRF = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // timestamp
                    timestamp = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // rssi
                    rssi = nullableIntAdapter.fromJson(reader)
                    // Even an explicit null clears the bit, so a property sent as null gets null,
                    // not its constructor default.
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // freqOffEst
                    freqOffEst = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    // sroInd
                    sroInd = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    // wdtCount
                    wdtCount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    // version
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    // nonce
                    nonce = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    // rebootCnt
                    rebootCnt = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    // deviceGroupID
                    deviceGroupID = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    // firmwareVersion
                    firmwareVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    // bootVersion
                    bootVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    // battery
                    battery = nullableSensorBatteryAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    // sensorRssi
                    sensorRssi = nullableSensorRssiAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    // lastSensorMetricsEvent
                    lastSensorMetricsEvent = nullableOffsetDateTimeAdapter.fromJson(reader)
                    // The last tracked bit; its mask 0xffefffff clears bit 20.
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffe0000f has bits 0 to 3 and 21 to 31 set and bits 4 to 20 cleared, meaning all 17
        // defaultable keys were read. If, for example, only "name" is missing, the mask stays
        // 0xffe0001f, so the reflective path is taken with bit 4 set.
        return if (mask0 == 0xffe0000f.toInt()) {
            @Suppress("UNCHECKED_CAST") Sensor(
                serial = serial ?: throw Util.missingProperty("serial", "serial", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                status = status,
                flags = flags,
                name = name,
                setting = setting,
                lastRF = lastRF,
                timestamp = timestamp,
                rssi = rssi,
                freqOffEst = freqOffEst,
                sroInd = sroInd,
                wdtCount = wdtCount,
                version = version,
                nonce = nonce,
                rebootCnt = rebootCnt,
                deviceGroupID = deviceGroupID,
                firmwareVersion = firmwareVersion,
                bootVersion = bootVersion,
                battery = battery,
                sensorRssi = sensorRssi,
                lastSensorMetricsEvent = lastSensorMetricsEvent
            )
        } else {
            val localConstructorRef = constructorRef
            // The argument types must follow the synthetic defaults constructor exactly: the 21
            // properties in declaration order (with type as a primitive int), then the int mask,
            // then the marker type.
            @Suppress("UNCHECKED_CAST") val tmp_constructorRef =
                    localConstructorRef ?:
                    Sensor::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Any::class.java, Any::class.java, String::class.java, Any::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                    String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java, String::class.java,
                    SensorBattery::class.java, SensorRssi::class.java, OffsetDateTime::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The order of the arguments here must match the types above; serial and type are
            // still checked for absence first, and null fills the marker slot.
            tmp_constructorRef.newInstance(
                serial ?: throw Util.missingProperty("serial", "serial", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                status,
                flags,
                name,
                setting,
                lastRF,
                timestamp,
                rssi,
                freqOffEst,
                sroInd,
                wdtCount,
                version,
                nonce,
                rebootCnt,
                deviceGroupID,
                firmwareVersion,
                bootVersion,
                battery,
                sensorRssi,
                lastSensorMetricsEvent,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: Sensor?) {
        if (value_ == null) {
            // Direct calls with null fail; nullSafe() gives an adapter that writes JSON null for a
            // null Sensor instead.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still passed to their adapters; whether a name with a null value
        // appears in the output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("serial")
        stringAdapter.toJson(writer, value_.serial)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("status")
        nullableAnyAdapter.toJson(writer, value_.status)
        writer.name("flags")
        nullableAnyAdapter.toJson(writer, value_.flags)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("setting")
        nullableAnyAdapter.toJson(writer, value_.setting)
        writer.name("lastRF")
        nullableIntAdapter.toJson(writer, value_.lastRF)
        writer.name("timestamp")
        nullableIntAdapter.toJson(writer, value_.timestamp)
        writer.name("rssi")
        nullableIntAdapter.toJson(writer, value_.rssi)
        writer.name("freqOffEst")
        nullableIntAdapter.toJson(writer, value_.freqOffEst)
        writer.name("sroInd")
        nullableIntAdapter.toJson(writer, value_.sroInd)
        writer.name("wdtCount")
        nullableIntAdapter.toJson(writer, value_.wdtCount)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("nonce")
        nullableIntAdapter.toJson(writer, value_.nonce)
        writer.name("rebootCnt")
        nullableIntAdapter.toJson(writer, value_.rebootCnt)
        writer.name("deviceGroupID")
        nullableIntAdapter.toJson(writer, value_.deviceGroupID)
        writer.name("firmwareVersion")
        nullableStringAdapter.toJson(writer, value_.firmwareVersion)
        writer.name("bootVersion")
        nullableStringAdapter.toJson(writer, value_.bootVersion)
        writer.name("battery")
        nullableSensorBatteryAdapter.toJson(writer, value_.battery)
        writer.name("sensorRssi")
        nullableSensorRssiAdapter.toJson(writer, value_.sensorRssi)
        writer.name("lastSensorMetricsEvent")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.lastSensorMetricsEvent)
        writer.endObject()
    }
}
