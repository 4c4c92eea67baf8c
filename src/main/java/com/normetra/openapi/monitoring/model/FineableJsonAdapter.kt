/*
 * Converts Fineable to and from a JSON object holding one optional isFineable value, read through
 * Moshi's adapter for a nullable boxed Boolean. When the member is absent, the object is built
 * with Kotlin's default-argument constructor so the declared default applies. An explicit null
 * instead passes through as null.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FineableJsonAdapter(moshi: Moshi) : JsonAdapter<Fineable>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isFineable")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isFineable")

  @Volatile
  private var constructorRef: Constructor<Fineable>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Fineable)"

  override fun fromJson(reader: JsonReader): Fineable {
    var isFineable: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          isFineable = nullableBooleanAdapter.fromJson(reader)
          // Assigning -2 directly is the same as clearing bit 0 from -1, because bit 0 is the only
          // bit tracked here.
          mask0 = 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // Only -1, meaning isFineable never appeared, takes the reflective path. There the null passed
    // for isFineable is ignored and the default is used.
    return if (mask0 == -2) {
      Fineable(
          isFineable = isFineable
      )
    } else {
      val localConstructor: Constructor<Fineable> = this.constructorRef ?:
          Fineable::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          isFineable,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Fineable?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isFineable")
    // The boxed value is passed on unchanged, so a null isFineable goes to the Boolean adapter as
    // null.
    nullableBooleanAdapter.toJson(writer, value_.isFineable)
    writer.endObject()
  }
}
