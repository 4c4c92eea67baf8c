/*
 * Reads and writes ValidationStatus, an object of two booleans, complete and verified. fromJson
 * records in a bit mask which of the two keys appeared. With both present it calls the primary
 * constructor. With either missing, it passes the mask to a cached reflected constructor so that
 * defaults fill the gaps, and toJson always writes both values.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ValidationStatusJsonAdapter(moshi: Moshi) : JsonAdapter<ValidationStatus>() {
  private val options: JsonReader.Options = JsonReader.Options.of("complete", "verified")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "complete")

  @Volatile
  private var constructorRef: Constructor<ValidationStatus>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ValidationStatus").append(')') }

  override fun fromJson(reader: JsonReader): ValidationStatus {
    // Both start as false so that non-null values can go to the primitive boolean parameters when
    // a key is absent. The set mask bit then makes the constructor use its own default.
    var complete_: Boolean? = false
    var verified_: Boolean? = complete_
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          complete_ = booleanAdapter.fromJson(reader)
          if (complete_ == null) {
              throw Util.unexpectedNull("complete", "complete", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          verified_ = booleanAdapter.fromJson(reader)
          if (verified_ == null) {
              throw Util.unexpectedNull("verified", "verified", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body with only "complete": true clears bit 0 and leaves 0xfffffffe. The reflected
    // constructor then runs, and the set bit 1 gives verified its default.
    return if (mask0 == 0xfffffffc.toInt()) {
        ValidationStatus(
      complete = complete_!!,
      verified = verified_!!
    )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ValidationStatus::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(complete_, verified_, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ValidationStatus?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("complete")
    booleanAdapter.toJson(writer, value_.complete)
    writer.name("verified")
    booleanAdapter.toJson(writer, value_.verified)
    writer.endObject()
  }
}
