/*
 * Reads and writes Renewal as a JSON object with two optional boolean keys, isNormetraManaged and
 * isRequired, both through a single boxed Boolean adapter. fromJson clears a mask bit for each key
 * it sees. It builds the object directly when both keys appeared and otherwise uses a cached
 * reflective defaults constructor. toJson writes both keys back.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RenewalJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Renewal>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "isNormetraManaged",
        "isRequired"
    )

    /**
     * One boxed Boolean adapter serves isNormetraManaged and isRequired; the name passed is used
     * only for lookup.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean>(
        Boolean::class.javaObjectType,
        emptySet(),
        "isNormetraManaged"
    )

    @Volatile
    private var constructorRef: Constructor<Renewal>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Renewal)"

    override fun fromJson(reader: JsonReader): Renewal {
        var isNormetraManaged: Boolean? = null
        var isRequired: Boolean? = null

        // Bit 0 marks isNormetraManaged and bit 1 marks isRequired as still defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both branches clear their bit even when the value read is null, so an
                    // explicit null replaces the class default for that property.
                    isNormetraManaged = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    isRequired = nullableBooleanAdapter.fromJson(reader)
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
        // Example: {"isRequired": false} clears only bit 1, leaving 0xfffffffd, so the reflective
        // path gives isNormetraManaged its default. An empty {} keeps -1, and both properties are
        // defaulted.
        if (mask0 == 0xfffffffc.toInt()) {
            // All defaulted parameters were present, call the constructor directly

            return Renewal(
                isNormetraManaged = isNormetraManaged,
                isRequired = isRequired
            )
        }
        // Both parameters are looked up as boxed Boolean, which is the JVM type of a nullable
        // Kotlin Boolean.
        val localConstructor: Constructor<Renewal> = this.constructorRef ?:
            Renewal::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // newInstance wraps any exception thrown by the constructor in an
        // InvocationTargetException.
        return localConstructor.newInstance(
            isNormetraManaged,
            isRequired,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Renewal?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options list, with isNormetraManaged first.
        writer.beginObject()
        writer.name("isNormetraManaged")
        nullableBooleanAdapter.toJson(writer, value.isNormetraManaged)
        writer.name("isRequired")
        nullableBooleanAdapter.toJson(writer, value.isRequired)
        writer.endObject()
    }
}
