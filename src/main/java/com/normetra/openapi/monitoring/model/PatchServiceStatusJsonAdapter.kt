/*
 * Reads and writes PatchServiceStatus as a JSON object with one optional practiceMode key, handing
 * the nested value to the Moshi adapter for PatchServiceStatusSetting. fromJson records in a
 * bitmask whether the key appeared. If it did, the object is built with the ordinary constructor;
 * if not, a cached reflective constructor lets the class apply its own default. toJson always
 * writes the key back.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PatchServiceStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PatchServiceStatus>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "practiceMode"
    )

    private val nullablePatchServiceStatusSettingAdapter: JsonAdapter<PatchServiceStatusSetting?> =
        moshi.adapter<PatchServiceStatusSetting>(
            PatchServiceStatusSetting::class.java,
            emptySet(),
            "practiceMode"
        )

    /**
     * Holds the reflective constructor after its first lookup. A racing thread may repeat the
     * lookup, and volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<PatchServiceStatus>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PatchServiceStatus)"

    override fun fromJson(reader: JsonReader): PatchServiceStatus {
        var practiceMode: PatchServiceStatusSetting? = null

        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    practiceMode = nullablePatchServiceStatusSettingAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the class default instead of falling back to it.
                    mask0 = mask0 and (0x00000001.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"practiceMode": {...}} leaves 0xfffffffe and takes the direct path, while {}
        // keeps -1 and goes through reflection with bit 0 set.
        if (mask0 == 0xfffffffe.toInt()) {
            // All defaulted parameters were present, call the constructor directly

            return PatchServiceStatus(
                practiceMode = practiceMode
            )
        }
        val localConstructor: Constructor<PatchServiceStatus> = this.constructorRef ?:
            PatchServiceStatus::class.java.getDeclaredConstructor(
                PatchServiceStatusSetting::class.java
                ,Int::class.javaPrimitiveType
                ,Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The constructor Kotlin provides for default arguments uses the declared default for each
        // parameter whose mask bit is set; the trailing null fills the marker slot.
        return localConstructor.newInstance(
            practiceMode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PatchServiceStatus?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("practiceMode")
        nullablePatchServiceStatusSettingAdapter.toJson(writer, value.practiceMode)
        writer.endObject()
    }
}
