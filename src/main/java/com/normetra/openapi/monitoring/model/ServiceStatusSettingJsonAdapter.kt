/*
 * Converts ServiceStatusSetting to and from a JSON object with isEnabled, startTimestamp and
 * endTimestamp. isEnabled is read through a primitive boolean adapter and must be present and
 * non-null, while both timestamps share one nullable OffsetDateTime adapter. After a single pass
 * over the object, a setting with both timestamps present goes through the plain constructor.
 * Every other case goes through the reflective defaults constructor cached in constructorRef.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

class ServiceStatusSettingJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceStatusSetting>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isEnabled",
        "startTimestamp",
        "endTimestamp"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEnabled")

    /**
     * Looked up under the name startTimestamp but also used for endTimestamp, because both have
     * the same type.
     */
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "startTimestamp")

    @Volatile
    private var constructorRef: Constructor<ServiceStatusSetting>? = null

    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(ServiceStatusSetting)") }

    override fun fromJson(reader: JsonReader): ServiceStatusSetting {
        return with(reader) {
            reader.beginObject()
            var isEnabled: Boolean? = null
            var startTimestamp: OffsetDateTime? = null
            var endTimestamp: OffsetDateTime? = null
            // Cleared bits mark optional properties read from the JSON; the rest get constructor defaults
            var mask = -1

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // isEnabled never changes the mask, so a missing isEnabled is caught only
                        // by missingProperty after the loop.
                        isEnabled = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isEnabled", "isEnabled", reader)
                    }
                    1 -> {
                        startTimestamp = nullableOffsetDateTimeAdapter.fromJson(reader)
                        // 2.inv() clears the bit for the second constructor parameter, and 4.inv()
                        // below clears the bit for the third; an explicit null still counts as
                        // present.
                        mask = mask and 2.inv()
                    }
                    2 -> {
                        endTimestamp = nullableOffsetDateTimeAdapter.fromJson(reader)
                        mask = mask and 4.inv()
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            // -7 is -1 with the bits for 2 and 4 cleared. Example: a JSON object with only
            // startTimestamp gives mask -3, so the else branch runs and endTimestamp takes its
            // constructor default.
            if (mask == -7) {
                ServiceStatusSetting(
                    isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp
                )
            } else {
                // Copied into a local so the volatile field is read only once; on first use the
                // lookup result is stored for later calls.
                var localConstructorRef = constructorRef
                if (localConstructorRef == null) {
                    localConstructorRef = ServiceStatusSetting::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        OffsetDateTime::class.java,
                        OffsetDateTime::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    this@ServiceStatusSettingJsonAdapter.constructorRef = localConstructorRef
                }
                localConstructorRef!!.newInstance(
                    isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
                    startTimestamp,
                    endTimestamp,
                    mask,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServiceStatusSetting?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written every time, including timestamps that are null.
        writer.beginObject()
        writer.name("isEnabled")
        booleanAdapter.toJson(writer, value_.isEnabled)

        writer.name("startTimestamp")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.startTimestamp)

        writer.name("endTimestamp")
        nullableOffsetDateTimeAdapter.toJson(writer, value_.endTimestamp)

        writer.endObject()
    }
}
