/*
 * Converts ProfileFaceUpdate to and from a JSON object with the keys "id" and "eventId". fromJson
 * reads the keys in any order into locals and records in mask0 whether eventId was seen. It then
 * builds the object with the plain constructor, or with a cached reflective constructor that
 * applies eventId's declared default when the key was absent. toJson writes both keys back in a
 * fixed order.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileFaceUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileFaceUpdate>() {
    private val options = JsonReader.Options.of("id", "eventId")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "eventId"
    )

    /**
     * Looked up on the first read that needs the defaults path and reused afterwards; if two
     * threads race, the lookup just happens twice.
     */
    @Volatile
    private var constructorRef: Constructor<ProfileFaceUpdate>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ProfileFaceUpdate").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfileFaceUpdate {
        var id: String? = null
        var eventId: String? = null
        // All bits start set, and reading eventId clears bit 1. A bit still set at construction
        // tells the constructor to use that parameter's default, so an explicit JSON null for
        // eventId is kept as null and is not replaced by the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> {
                    eventId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":"a","eventId":"e"} leaves mask0 at ~2 and takes this branch, while
        // {"id":"a"} leaves it at -1 and goes to the reflective constructor.
        if (mask0 == 0x00000002.inv()) {
            return ProfileFaceUpdate(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                eventId = eventId
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProfileFaceUpdate> = this.constructorRef ?:
                ProfileFaceUpdate::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                eventId,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfileFaceUpdate?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("eventId")
        nullableStringAdapter.toJson(writer, value_.eventId)
        writer.endObject()
    }
}
