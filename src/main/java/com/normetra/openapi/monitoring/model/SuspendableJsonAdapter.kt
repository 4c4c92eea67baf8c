/*
 * Converts Suspendable to and from a JSON object with one optional key, isSuspendable, which is
 * read and written through a nullable boxed Boolean adapter. The mask records whether the key
 * appeared. If it did, even as null, the plain constructor receives the value. If it did not, the
 * reflective defaults constructor cached in constructorRef supplies the property's default.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SuspendableJsonAdapter(moshi: Moshi) : JsonAdapter<Suspendable>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "isSuspendable"
    )

    /**
     * javaObjectType gives the boxed Boolean, so a JSON null becomes a null property rather than
     * an error.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isSuspendable")

    @Volatile
    private var constructorRef: Constructor<Suspendable>? = null

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(Suspendable)") }

    override fun fromJson(reader: JsonReader): Suspendable {
        return with(reader) {
            reader.beginObject()
            var isSuspendable: Boolean? = null
            // Cleared bits mark optional properties read from the JSON; the rest get constructor defaults
            var mask = -1

            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        isSuspendable = nullableBooleanAdapter.fromJson(reader)
                        // -2 is ~1, which clears the bit for the only constructor parameter.
                        mask = mask and -2
                    }
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            reader.endObject()

            // Example: {} leaves mask at -1, so the else branch runs and the default applies;
            // {"isSuspendable":null} gives -2 and passes null straight to the constructor.
            if (mask == -2) {
                Suspendable(
                    isSuspendable = isSuspendable
                )
            } else {
                var localConstructorRef = constructorRef
                if (localConstructorRef == null) {
                    // Boxed Boolean, int mask and marker type make up the defaults-constructor
                    // signature; the marker argument is passed as null.
                    localConstructorRef = Suspendable::class.java.getDeclaredConstructor(
                        Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    )
                    this@SuspendableJsonAdapter.constructorRef = localConstructorRef
                }
                localConstructorRef!!.newInstance(
                    isSuspendable,
                    mask,
                    null
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: Suspendable?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("isSuspendable")
        // Written even when the property is null.
        nullableBooleanAdapter.toJson(writer, value_.isSuspendable)

        writer.endObject()
    }
}
