/*
 * Reads and writes a MonitoringServiceProviderProfessionalMonitoringState as a JSON object with
 * the keys isEnabled, startTimestamp, endTimestamp and status, through Moshi. The adapters for the
 * field types are resolved once from the Moshi instance and reused on every call. fromJson records
 * which optional keys appeared in a bit mask. From that mask it chooses between the plain
 * constructor and Kotlin's synthetic default-argument constructor, which it looks up by reflection
 * and caches.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.OffsetDateTime

/**
 * Generated version of [MonitoringServiceProviderProfessionalMonitoringState] adapter.
 */
class MonitoringServiceProviderProfessionalMonitoringStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MonitoringServiceProviderProfessionalMonitoringState>() {
  /**
   * The order of these names sets the indexes 0 to 3 that selectName returns, so it must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "isEnabled", "startTimestamp", "endTimestamp", "status")

  /**
   * This adapter can still return null for a JSON null, which is why fromJson turns a null into an
   * error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isEnabled")

  /**
   * One adapter serves both timestamp fields, because they share the same type.
   */
  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "startTimestamp")

  private val nullableStatusAdapter: JsonAdapter<MonitoringServiceProviderProfessionalMonitoringState.Status?> =
      moshi.adapter(MonitoringServiceProviderProfessionalMonitoringState.Status::class.java,
      emptySet(), "status")

  /**
   * This caches the reflective constructor. If two threads race, both look it up and store an
   * equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<MonitoringServiceProviderProfessionalMonitoringState>? =
      null

  override fun fromJson(reader: JsonReader): MonitoringServiceProviderProfessionalMonitoringState {
    var isEnabled: Boolean? = null
    var startTimestamp: OffsetDateTime? = null
    var endTimestamp: OffsetDateTime? = null
    var status: MonitoringServiceProviderProfessionalMonitoringState.Status? = null
    // All bits start set. Clearing bit n marks constructor parameter n as given, and bits still
    // set ask the synthetic constructor for that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a whole nested object or array, so unknown keys of any shape are
          // ignored.
          reader.skipValue()
        }
        0 -> {
          // A JSON null here fails with unexpectedNull, while a key that never appears fails later
          // with missingProperty.
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "isEnabled", reader)
        }
        1 -> {
          startTimestamp = nullableOffsetDateTimeAdapter.fromJson(reader)
          // The bit is cleared even for an explicit JSON null, so null is passed instead of the
          // default.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          endTimestamp = nullableOffsetDateTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          status = nullableStatusAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // Bit 0 is never cleared. For example, isEnabled plus status gives -1 and 0xfffffff7, which
    // equals 0xfffffff7 and not 0xfffffff1, so the reflective path runs with both timestamp bits
    // set.
    return if (mask == 0xfffffff1.toInt()) {
      MonitoringServiceProviderProfessionalMonitoringState(
          isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
          startTimestamp = startTimestamp,
          endTimestamp = endTimestamp,
          status = status
      )
    } else {
      // This path runs when at least one of the three optional keys was absent.
      @Suppress("UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION")
      var localConstructor: Constructor<MonitoringServiceProviderProfessionalMonitoringState>? =
          constructorRef
      if (localConstructor == null) {
        localConstructor =
            MonitoringServiceProviderProfessionalMonitoringState::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, OffsetDateTime::class.java,
            OffsetDateTime::class.java,
            MonitoringServiceProviderProfessionalMonitoringState.Status::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // The trailing null fills the DefaultConstructorMarker slot, and mask carries the
      // absent-parameter bits.
      localConstructor!!.newInstance(
          isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
          startTimestamp,
          endTimestamp,
          status,
          mask,
          null
      )
    }
  }

  /**
   * Every key is written, in a fixed order. Whether a null field appears as JSON null depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: MonitoringServiceProviderProfessionalMonitoringState?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isEnabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("startTimestamp")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.startTimestamp)
    writer.name("endTimestamp")
    nullableOffsetDateTimeAdapter.toJson(writer, value_.endTimestamp)
    writer.name("status")
    nullableStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }

  /**
   * The capacity is 74: 21 characters for the prefix, 52 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 74) {
        append("GeneratedJsonAdapter(").append("MonitoringServiceProviderProfessionalMonitoringState").append(")")
      }
}
