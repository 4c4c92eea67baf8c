/*
 * Converts ProfilePhoto to and from a JSON object whose "img_id" and "img_file" keys map to the
 * properties id and imgFile. fromJson skips unknown keys and records in mask0 whether img_file
 * appeared. It builds the result with the plain constructor when img_file was present, or with a
 * lazily cached reflective constructor that gives imgFile its default when it was absent. toJson
 * writes the two keys back in the same order.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfilePhotoJsonAdapter(moshi: Moshi) : JsonAdapter<ProfilePhoto>() {
    /**
     * The JSON key for the id property is "img_id", so error messages below cite both names.
     */
    private val options = JsonReader.Options.of("img_id", "img_file")

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "imgFile"
    )

    /**
     * Cached after the first payload without img_file; concurrent first uses just repeat the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ProfilePhoto>? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("ProfilePhoto").append(')')
    }

    override fun fromJson(reader: JsonReader): ProfilePhoto {
        var id: String? = null
        var imgFile: String? = null
        // Starts at -1 (all bits set); reading img_file clears bit 1, even when its value is JSON
        // null, so an explicit null is kept rather than defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "img_id", reader
                )
                1 -> {
                    imgFile = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"img_id":"p1"} leaves mask0 at -1, fails this test and uses the reflective
        // constructor with bit 1 set, so imgFile takes its declared default.
        if (mask0 == 0x00000002.inv()) {
            return ProfilePhoto(
                id = id ?: throw Util.missingProperty("id", "img_id", reader),
                imgFile = imgFile
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ProfilePhoto> = this.constructorRef ?:
                ProfilePhoto::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // id has no mask bit, so an absent img_id throws here whichever constructor is used.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "img_id", reader),
                imgFile,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ProfilePhoto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("img_id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("img_file")
        nullableStringAdapter.toJson(writer, value_.imgFile)
        writer.endObject()
    }
}
