/*
 * Converts SensorBattery values to and from JSON objects with the keys "level" and "voltage",
 * handing each value to an adapter obtained from the given Moshi instance. fromJson notes in a bit
 * mask which defaultable properties were present. It then calls the primary constructor when all
 * were present, or otherwise a defaults constructor found by reflection and cached in
 * constructorRef. toJson writes both keys in a fixed order.
 */
package com.normetra.openapi.sensor_data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SensorBatteryJsonAdapter(moshi: Moshi) : JsonAdapter<SensorBattery>() {
    /**
     * The order of names sets the indexes that selectName returns (0 is level, 1 is voltage), and
     * these must match the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("level", "voltage")

    private val batteryLevelAdapter: JsonAdapter<BatteryLevel> =
            moshi.adapter<BatteryLevel>(BatteryLevel::class.java, emptySet(), "level")

    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "voltage")

    /**
     * Looked up lazily by the first fromJson call whose input has no voltage key; concurrent first
     * calls may each look it up, and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<SensorBattery>? = null

    /**
     * Capacity 35 is the exact length of "GeneratedJsonAdapter(SensorBattery)": 21 + 13 + 1
     * characters.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("SensorBattery").append(')')
        }

    public override fun fromJson(reader: JsonReader): SensorBattery {
        var level: BatteryLevel? = null
        var voltage: Int? = null
        // Every bit starts set; bit 1 is cleared once voltage is read, and any bit still set tells
        // the defaults constructor to use that parameter's Kotlin default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // level
                    level = batteryLevelAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                }
                1 -> {
                    // voltage
                    voltage = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit, so "voltage": null produces null
                    // rather than the constructor default.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared, so voltage was present and no default is
        // needed; a missing level throws on either path.
        return if (mask0 == 0xfffffffd.toInt()) {
            @Suppress("UNCHECKED_CAST") SensorBattery(
                level = level ?: throw Util.missingProperty("level", "level", reader),
                voltage = voltage
            )
        } else {
            val localConstructorRef = constructorRef
            @Suppress("UNCHECKED_CAST") val tmp_constructorRef =
                    localConstructorRef ?:
                    SensorBattery::class.java.getDeclaredConstructor(BatteryLevel::class.java,
                    Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            tmp_constructorRef.newInstance(
                level ?: throw Util.missingProperty("level", "level", reader),
                voltage,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SensorBattery?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("level")
        batteryLevelAdapter.toJson(writer, value_.level)
        writer.name("voltage")
        nullableIntAdapter.toJson(writer, value_.voltage)
        writer.endObject()
    }
}
