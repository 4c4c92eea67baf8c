/*
 * Converts SensorRssi values to and from JSON objects with the keys "sensorToBasestation", "level"
 * and "basestationToSensor". The first two are required and non-null, and only basestationToSensor
 * is tracked in the presence mask. fromJson calls the primary constructor when that key was
 * present; otherwise it uses a cached, reflectively found defaults constructor so the default
 * applies. toJson writes the three keys in a fixed order.
 */
package com.normetra.openapi.sensor_data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SensorRssiJsonAdapter(moshi: Moshi) : JsonAdapter<SensorRssi>() {
    /**
     * Indexes 0, 1 and 2 returned by selectName follow this order and must match the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sensorToBasestation", "level",
            "basestationToSensor")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "sensorToBasestation")

    private val rssiLevelAdapter: JsonAdapter<RssiLevel> = moshi.adapter<RssiLevel>(RssiLevel::class.java,
            emptySet(), "level")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "basestationToSensor")

    /**
     * Looked up only when basestationToSensor is absent from the input, then reused; concurrent
     * first calls may each look it up.
     */
    @Volatile
    private var constructorRef: Constructor<SensorRssi>? = null

    /**
     * Capacity 32 is the exact length of "GeneratedJsonAdapter(SensorRssi)": 21 + 10 + 1
     * characters.
     */
    public override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("SensorRssi").append(')')
        }

    public override fun fromJson(reader: JsonReader): SensorRssi {
        var sensorToBasestation: Int? = null
        var level: RssiLevel? = null
        var basestationToSensor: Int? = null
        // Bits 0 and 1 (the required properties) are never cleared; bit 2 is cleared once
        // basestationToSensor is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // sensorToBasestation
                    sensorToBasestation = intAdapter.fromJson(reader)
                    if (sensorToBasestation == null) {
                        // An explicit JSON null fails here; an absent key is reported only after
                        // the object has been fully read.
                        throw Util.unexpectedNull("sensorToBasestation", "sensorToBasestation",
                                reader)
                    }
                }
                1 -> {
                    // level
                    level = rssiLevelAdapter.fromJson(reader)
                    if (level == null) {
                        throw Util.unexpectedNull("level", "level", reader)
                    }
                }
                2 -> {
                    // basestationToSensor
                    basestationToSensor = nullableIntAdapter.fromJson(reader)
                    // A JSON null also clears bit 2, so an explicit null gives null rather than
                    // the default.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb is -1 with only bit 2 cleared; an input with no basestationToSensor key
        // leaves the mask at -1 and takes the reflective path.
        return if (mask0 == 0xfffffffb.toInt()) {
            @Suppress("UNCHECKED_CAST") SensorRssi(
                sensorToBasestation = sensorToBasestation ?:
                        throw Util.missingProperty("sensorToBasestation", "sensorToBasestation",
                        reader),
                level = level ?: throw Util.missingProperty("level", "level", reader),
                basestationToSensor = basestationToSensor
            )
        } else {
            val localConstructorRef = constructorRef
            @Suppress("UNCHECKED_CAST") val tmp_constructorRef =
                    localConstructorRef ?:
                    SensorRssi::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    RssiLevel::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The required values are checked for absence before the call; mask0 tells the
            // constructor which defaults to apply, and null fills the marker slot.
            tmp_constructorRef.newInstance(
                sensorToBasestation ?: throw Util.missingProperty("sensorToBasestation",
                        "sensorToBasestation", reader),
                level ?: throw Util.missingProperty("level", "level", reader),
                basestationToSensor,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SensorRssi?) {
        // Direct calls with null fail; nullSafe() gives an adapter that writes JSON null for a
        // null SensorRssi instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sensorToBasestation")
        intAdapter.toJson(writer, value_.sensorToBasestation)
        writer.name("level")
        rssiLevelAdapter.toJson(writer, value_.level)
        writer.name("basestationToSensor")
        nullableIntAdapter.toJson(writer, value_.basestationToSensor)
        writer.endObject()
    }
}
