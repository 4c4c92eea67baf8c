/*
 * Serializes PatchMonitoring as a JSON object with a single optional serviceStatus key, and reads
 * it back. fromJson ignores other keys and notes whether serviceStatus appeared. If it did, the
 * plain constructor receives the value, even when that value is null. If it did not, a cached
 * reflective default-argument constructor builds the object so the parameter's default applies.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated version of [PatchMonitoring] adapter.
 */
class PatchMonitoringJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PatchMonitoring>() {
  /**
   * Only serviceStatus is recognised, so selectName returns 0 for it and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serviceStatus")

  private val nullablePatchServiceStatusAdapter: JsonAdapter<PatchServiceStatus?> =
      moshi.adapter(PatchServiceStatus::class.java, emptySet(), "serviceStatus")

  /**
   * This caches the synthetic constructor after the first object read without serviceStatus.
   */
  @Volatile
  private var constructorRef: Constructor<PatchMonitoring>? = null

  override fun fromJson(reader: JsonReader): PatchMonitoring {
    var serviceStatus: PatchServiceStatus? = null
    // -1 means serviceStatus has not been seen, and bit 0 set asks for its default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          serviceStatus = nullablePatchServiceStatusAdapter.fromJson(reader)
          // Assigning rather than masking gives the same value here, because only bit 0 is ever
          // cleared.
          mask = 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // For example, {"serviceStatus":null} leads here with null, while {} keeps the mask at -1 and
    // goes to the reflective path.
    return if (mask == 0xfffffffe.toInt()) {
      PatchMonitoring(
          serviceStatus = serviceStatus
      )
    } else {
      @Suppress("UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION")
      var localConstructor: Constructor<PatchMonitoring>? = constructorRef
      if (localConstructor == null) {
        // The lookup asks for PatchServiceStatus, Int and the marker class, which is the shape of
        // Kotlin's default-argument constructor.
        localConstructor = PatchMonitoring::class.java.getDeclaredConstructor(PatchServiceStatus::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // The mask reaching this call is always -1, and null fills the marker slot.
      localConstructor!!.newInstance(
          serviceStatus,
          mask,
          null
      )
    }
  }

  /**
   * The output is one object holding serviceStatus. How a null value is written depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PatchMonitoring?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serviceStatus")
    nullablePatchServiceStatusAdapter.toJson(writer, value_.serviceStatus)
    writer.endObject()
  }

  /**
   * The capacity is 37, which is 21 for the prefix, 15 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 37) {
        append("GeneratedJsonAdapter(").append("PatchMonitoring").append(")")
      }
}
