/*
 * Reads and writes PatchServiceStatusSetting as a JSON object with a required isEnabled flag and
 * optional endTimestamp and duration values. fromJson tracks in a bitmask which optional keys
 * appeared and rejects a null or missing isEnabled. It builds the object directly when both
 * optional keys were seen, and otherwise through a cached reflective defaults constructor. toJson
 * writes all three keys in a fixed order.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

class PatchServiceStatusSettingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PatchServiceStatusSetting>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "isEnabled",
        "endTimestamp",
        "duration"
    )

    /**
     * Boolean::class.java is the primitive boolean type, which matches the primitive first
     * parameter looked up below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(),
        "isEnabled"
    )

    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter<OffsetDateTime>(
            OffsetDateTime::class.java,
            emptySet(),
            "endTimestamp"
        )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "duration"
    )

    /**
     * Holds the reflective constructor after its first lookup, so later objects that lack an
     * optional key skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<PatchServiceStatusSetting>? = null

    override fun toString(): String = "GeneratedJsonAdapter(PatchServiceStatusSetting)"

    override fun fromJson(reader: JsonReader): PatchServiceStatusSetting {
        var isEnabled: Boolean? = null
        var endTimestamp: OffsetDateTime? = null
        var duration: String? = null

        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // isEnabled clears no mask bit because it has no default. A JSON null is
                    // rejected here, while an absent key is only caught after the whole object has
                    // been read.
                    isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isEnabled", "isEnabled", reader
                    )
                }
                1 -> {
                    endTimestamp = nullableOffsetDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    duration = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 has bits 1 and 2 clear and bit 0 set. Example: {"isEnabled": true,
        // "endTimestamp": "..."} leaves 0xfffffffd, so duration's bit stays set and the reflective
        // path lets the class default it.
        if (mask0 == 0xfffffff9.toInt()) {
            // All defaulted parameters were present, call the constructor directly

            return PatchServiceStatusSetting(
                isEnabled = isEnabled ?: throw Util.missingProperty(
                    "isEnabled", "isEnabled", reader
                ),
                endTimestamp = endTimestamp,
                duration = duration
            )
        }
        val localConstructor: Constructor<PatchServiceStatusSetting> = this.constructorRef ?:
            PatchServiceStatusSetting::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                OffsetDateTime::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The missing-property check runs before reflection, so an absent isEnabled fails with the
        // same error on both paths.
        return localConstructor.newInstance(
            isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
            endTimestamp,
            duration,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: PatchServiceStatusSetting?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("endTimestamp")
        nullableOffsetDateTimeAdapter.toJson(writer, value.endTimestamp)
        writer.name("duration")
        nullableStringAdapter.toJson(writer, value.duration)
        writer.endObject()
    }
}
