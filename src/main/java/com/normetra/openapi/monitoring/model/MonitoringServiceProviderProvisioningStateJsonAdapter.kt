/*
 * Converts MonitoringServiceProviderProvisioningState to and from a JSON object with isEnabled,
 * startTimestamp, endTimestamp and status. fromJson reads the keys in any order and skips unknown
 * ones. It tracks which optional keys appeared in a bit mask and builds the object either directly
 * or through a cached reflective default-argument constructor. toJson writes the four keys back in
 * a fixed order.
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
 * Generated version of [MonitoringServiceProviderProvisioningState] adapter.
 */
class MonitoringServiceProviderProvisioningStateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MonitoringServiceProviderProvisioningState>() {
  /**
   * Index positions 0 to 3 here line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("isEnabled", "startTimestamp",
      "endTimestamp", "status")

  /**
   * A JSON null that comes out of this adapter is rejected in fromJson, because isEnabled cannot
   * be null.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isEnabled")

  private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> =
      moshi.adapter(OffsetDateTime::class.java, emptySet(), "startTimestamp")

  private val nullableStatusAdapter: JsonAdapter<MonitoringServiceProviderProvisioningState.Status?> =
      moshi.adapter(MonitoringServiceProviderProvisioningState.Status::class.java, emptySet(),
      "status")

  /**
   * This holds the synthetic constructor once it has been found, so the reflective lookup runs at
   * most once per thread race.
   */
  @Volatile
  private var constructorRef: Constructor<MonitoringServiceProviderProvisioningState>? = null

  override fun fromJson(reader: JsonReader): MonitoringServiceProviderProvisioningState {
    var isEnabled: Boolean? = null
    var startTimestamp: OffsetDateTime? = null
    var endTimestamp: OffsetDateTime? = null
    var status: MonitoringServiceProviderProvisioningState.Status? = null
    // -1 has every bit set. Bits 1, 2 and 3 are cleared as startTimestamp, endTimestamp and status
    // are read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped to keep the reader positioned at the next
          // key.
          reader.skipValue()
        }
        0 -> {
          // An explicit null fails here, and a missing isEnabled fails at construction through
          // missingProperty.
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "isEnabled", reader)
        }
        1 -> {
          startTimestamp = nullableOffsetDateTimeAdapter.fromJson(reader)
          // Even an explicit null clears the bit, so the given null overrides any default.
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
    // 0xfffffff1 means all three optional keys were seen. For example, with only isEnabled present
    // the mask stays -1 and the reflective path runs with all three bits set.
    return if (mask == 0xfffffff1.toInt()) {
      MonitoringServiceProviderProvisioningState(
          isEnabled = isEnabled ?: throw Util.missingProperty("isEnabled", "isEnabled", reader),
          startTimestamp = startTimestamp,
          endTimestamp = endTimestamp,
          status = status
      )
    } else {
      // The synthetic constructor takes the declared parameters, then the mask and a
      // DefaultConstructorMarker, in that order.
      @Suppress("UNCHECKED_CAST", "UNNECESSARY_NOT_NULL_ASSERTION")
      var localConstructor: Constructor<MonitoringServiceProviderProvisioningState>? = constructorRef
      if (localConstructor == null) {
        localConstructor =
            MonitoringServiceProviderProvisioningState::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            OffsetDateTime::class.java, OffsetDateTime::class.java,
            MonitoringServiceProviderProvisioningState.Status::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        constructorRef = localConstructor
      }
      // null is passed for the marker argument, and the mask tells the constructor which
      // parameters to default.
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
   * A null value is refused here, and callers needing null support must wrap the adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: MonitoringServiceProviderProvisioningState?) {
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
   * The capacity is 64, which is 21 for the prefix, 42 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(
      capacity = 64) {
        append("GeneratedJsonAdapter(").append("MonitoringServiceProviderProvisioningState").append(")")
      }
}
