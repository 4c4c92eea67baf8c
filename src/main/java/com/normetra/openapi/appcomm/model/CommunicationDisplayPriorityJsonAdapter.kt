/*
 * Converts between JSON objects and CommunicationDisplayPriority, whose one property is read and
 * written under the name "default" as a nullable Int. fromJson records in a bit mask whether that
 * name appeared. When it did, even with a null value, the value goes straight to the constructor;
 * when it did not, a reflectively cached constructor lets the class's declared default apply.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CommunicationDisplayPriorityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommunicationDisplayPriority>() {
  private val options: JsonReader.Options = JsonReader.Options.of("default")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "default")

  /**
   * Looked up on the first fromJson call that finds "default" absent, then reused; concurrent
   * first calls may each look it up, and the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<CommunicationDisplayPriority>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CommunicationDisplayPriority").append(')') }

  override fun fromJson(reader: JsonReader): CommunicationDisplayPriority {
    var _mask0 = -1
    var default: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          default = nullableIntAdapter.fromJson(reader)
          // Clearing bit 0 turns the mask from -1 into -2, marking the value as supplied, so an
          // explicit JSON null is passed on as null rather than replaced by the default.
          _mask0 = _mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A mask still at -1 means the name never appeared; bit 0 left set tells the synthetic
    // constructor to use the declared default for its only parameter.
    if (_mask0 == -1) {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CommunicationDisplayPriority> =
          this.constructorRef ?:
          CommunicationDisplayPriority::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(default, _mask0, null)
    } else {
      return CommunicationDisplayPriority(
        default = default
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommunicationDisplayPriority?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    nullableIntAdapter.toJson(writer, value_.default)
    writer.endObject()
  }
}
