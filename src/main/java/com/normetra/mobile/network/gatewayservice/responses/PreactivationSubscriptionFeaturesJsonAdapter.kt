/*
 * Reads and writes PreactivationSubscriptionFeatures, an object with one optional boolean,
 * isProfessionallyMonitored. No defaults are tracked for that single nullable property, so
 * fromJson calls the constructor directly and toJson writes the value back.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class PreactivationSubscriptionFeaturesJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreactivationSubscriptionFeatures>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isProfessionallyMonitored")

  /**
   * The boxed Boolean class lets a JSON null come back as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isProfessionallyMonitored")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("PreactivationSubscriptionFeatures").append(')') }

  override fun fromJson(reader: JsonReader): PreactivationSubscriptionFeatures {
    reader.beginObject()
    var isProfessionallyMonitored: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key and an explicit null both produce null, so the two cannot be told apart
        // afterwards. A repeated key keeps its last value.
        0 -> isProfessionallyMonitored = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PreactivationSubscriptionFeatures(
      isProfessionallyMonitored = isProfessionallyMonitored
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreactivationSubscriptionFeatures?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("isProfessionallyMonitored")
    nullableBooleanAdapter.toJson(writer, value_.isProfessionallyMonitored)
    writer.endObject()
  }
}
