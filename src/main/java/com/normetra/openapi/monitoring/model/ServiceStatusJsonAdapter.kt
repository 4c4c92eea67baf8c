/*
 * Converts ServiceStatus to and from a JSON object with the keys professionalMonitoring,
 * practiceMode and noAction, and hands each value to a ServiceStatusSetting adapter taken from the
 * Moshi instance. fromJson reads the object in one pass, keeps the last value seen for each key
 * and skips unknown keys. It then builds the result with the plain constructor, or, when noAction
 * was absent, with Kotlin's synthetic defaults constructor, which it finds by reflection and
 * caches in constructorRef. toJson writes all three keys in a fixed order and rejects a null
 * value.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServiceStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceStatus>() {
    /**
     * The order of these keys fixes the indexes that selectName returns: 0, 1 and 2 match the
     * branches below, and -1 means any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "professionalMonitoring",
        "practiceMode",
        "noAction"
    )

    private val serviceStatusSettingAdapter: JsonAdapter<ServiceStatusSetting> =
        moshi.adapter(ServiceStatusSetting::class.java, emptySet(), "professionalMonitoring")

    /**
     * Targets the same class as the field above, but is typed nullable so that noAction can be
     * read and written as null.
     */
    private val nullableServiceStatusSettingAdapter: JsonAdapter<ServiceStatusSetting?> =
        moshi.adapter(ServiceStatusSetting::class.java, emptySet(), "noAction")

    /**
     * Filled in on first use and declared volatile so that other threads see the stored reference;
     * two first calls may each do the lookup and store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<ServiceStatus>? = null

    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(ServiceStatus)") }

    override fun fromJson(reader: JsonReader): ServiceStatus {
        return with(reader) {
            reader.beginObject()
            var professionalMonitoring: ServiceStatusSetting? = null
            var practiceMode: ServiceStatusSetting? = null
            var noAction: ServiceStatusSetting? = null
            // Cleared bits mark optional properties read from the JSON; the rest get constructor defaults
            var mask = -1

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        // A JSON null for a required property fails here at once, before the rest
                        // of the object is read; a repeated key just overwrites the earlier value.
                        professionalMonitoring = serviceStatusSettingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "professionalMonitoring",
                                "professionalMonitoring",
                                reader
                            )
                    }
                    1 -> {
                        practiceMode = serviceStatusSettingAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "practiceMode",
                                "practiceMode",
                                reader
                            )
                    }
                    2 -> {
                        noAction = nullableServiceStatusSettingAdapter.fromJson(reader)
                        // -5 is ~4, which clears the bit for the third constructor parameter; this
                        // happens even when the value read is null, so an explicit null is told
                        // apart from an absent key.
                        mask = mask and -5
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            // Example: a JSON object with only professionalMonitoring and practiceMode leaves mask
            // at -1, so the else branch runs and noAction takes the constructor's default.
            if (mask == -5) {
                // Missing required properties are reported by missingProperty only after the whole
                // object has been consumed.
                ServiceStatus(
                    professionalMonitoring = professionalMonitoring
                        ?: throw Util.missingProperty(
                            "professionalMonitoring",
                            "professionalMonitoring",
                            reader
                        ),
                    practiceMode = practiceMode
                        ?: throw Util.missingProperty(
                            "practiceMode",
                            "practiceMode",
                            reader
                        ),
                    noAction = noAction
                )
            } else {
                var localConstructorRef = constructorRef
                if (localConstructorRef == null) {
                    // Defaults-constructor signature: the three property types, then the int
                    // bitmask, then the marker type, whose argument is passed as null below.
                    localConstructorRef = ServiceStatus::class.java.getDeclaredConstructor(
                        ServiceStatusSetting::class.java,
                        ServiceStatusSetting::class.java,
                        ServiceStatusSetting::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    this@ServiceStatusJsonAdapter.constructorRef = localConstructorRef
                }
                localConstructorRef!!.newInstance(
                    professionalMonitoring
                        ?: throw Util.missingProperty(
                            "professionalMonitoring",
                            "professionalMonitoring",
                            reader
                        ),
                    practiceMode ?: throw Util.missingProperty("practiceMode", "practiceMode", reader),
                    noAction,
                    mask,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ServiceStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and noAction is written even when null,
        // with the null handed to the nullable adapter.
        writer.beginObject()
        writer.name("professionalMonitoring")
        serviceStatusSettingAdapter.toJson(writer, value_.professionalMonitoring)

        writer.name("practiceMode")
        serviceStatusSettingAdapter.toJson(writer, value_.practiceMode)

        writer.name("noAction")
        nullableServiceStatusSettingAdapter.toJson(writer, value_.noAction)

        writer.endObject()
    }
}
