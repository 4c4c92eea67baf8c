/*
 * Converts between JSON objects and CapabilityPlanDetails values with Moshi. Both fields are
 * nullable and no mask is kept, so fromJson calls the constructor directly and leaves any absent
 * key as null. Unknown keys are skipped. toJson writes both keys in a fixed order and refuses a
 * null object.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CapabilityPlanDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<CapabilityPlanDetails>() {

  /**
   * Index order here must match the 0 and 1 branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("capabilityPlanName",
      "subscriptionFeatures")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "capabilityPlanName")

  private val nullablePreactivationSubscriptionFeaturesAdapter:
      JsonAdapter<PreactivationSubscriptionFeatures?> =
      moshi.adapter(PreactivationSubscriptionFeatures::class.java, emptySet(),
      "subscriptionFeatures")

  override fun toString(): String = "GeneratedJsonAdapter(CapabilityPlanDetails)"

  override fun fromJson(reader: JsonReader): CapabilityPlanDetails = reader.run {
    reader.beginObject()
    var capabilityPlanName: String? = null
    var subscriptionFeatures: PreactivationSubscriptionFeatures? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> capabilityPlanName = nullableStringAdapter.fromJson(reader)
        // A JSON null and a missing key both end up as null; a repeated key keeps the last value
        // read.
        1 -> subscriptionFeatures = nullablePreactivationSubscriptionFeaturesAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName returns -1 for names not in options; skipping both the name and its whole
          // value, nested parts included, leaves the reader at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    CapabilityPlanDetails(
        capabilityPlanName = capabilityPlanName,
        subscriptionFeatures = subscriptionFeatures
    )
  }

  override fun toJson(writer: JsonWriter, value_: CapabilityPlanDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("capabilityPlanName")
      nullableStringAdapter.toJson(writer, value_.capabilityPlanName)
      name("subscriptionFeatures")
      nullablePreactivationSubscriptionFeaturesAdapter.toJson(writer, value_.subscriptionFeatures)
      endObject()
    }
  }
}
