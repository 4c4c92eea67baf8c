/*
 * Reads and writes Registration as a JSON object with two optional keys, isNormetraManaged and
 * url. fromJson clears a mask bit for each key it sees. It builds the object directly when both
 * keys appeared, and otherwise through a reflective defaults constructor cached in constructorRef.
 * toJson writes both keys every time.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegistrationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Registration>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "isNormetraManaged",
        "url"
    )

    /**
     * javaObjectType selects the boxed Boolean, so a JSON null reads as null instead of failing.
     * It also matches the boxed parameter type used in the constructor lookup below.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isNormetraManaged"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "url"
    )

    @Volatile
    private var constructorRef: Constructor<Registration>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Registration)"

    override fun fromJson(reader: JsonReader): Registration {
        var isNormetraManaged: Boolean? = null
        var url: String? = null

        // Bit 0 marks isNormetraManaged and bit 1 marks url as still defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isNormetraManaged = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url": "..."} alone clears only bit 1, leaving 0xfffffffd, so the reflective
        // path lets isNormetraManaged take the class default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All defaulted parameters were present, call the constructor directly

            return Registration(
                isNormetraManaged = isNormetraManaged,
                url = url
            )
        }
        // The lookup normally runs once per adapter; a concurrent first call may repeat it before
        // the volatile field is set.
        val localConstructor: Constructor<Registration> = this.constructorRef ?:
            Registration::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The trailing null fills the marker parameter, which only distinguishes this
        // constructor's signature.
        return localConstructor.newInstance(
            isNormetraManaged,
            url,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Registration?) {
        // Null values need a nullSafe wrapper around this adapter; reaching this point with null
        // always throws.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isNormetraManaged")
        nullableBooleanAdapter.toJson(writer, value.isNormetraManaged)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
