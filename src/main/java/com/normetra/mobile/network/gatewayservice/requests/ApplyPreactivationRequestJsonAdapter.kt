/*
 * Moshi adapter that reads and writes ApplyPreactivationRequest as a JSON object with one required
 * string field, locationId. fromJson walks the object's names through the preselected options,
 * reads locationId with the shared String adapter and skips every other name. The request is built
 * only after the whole object has been consumed. toJson writes exactly that one field and rejects
 * a null request.
 */
package com.normetra.mobile.network.gatewayservice.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ```
 * data class ApplyPreactivationRequest(
 *  @Json(name = "locationId")
 *  val locationId: String
 * )
 * ```
 */
class ApplyPreactivationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApplyPreactivationRequest>() {
  /**
   * selectName returns 0 for "locationId" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("locationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, 
      emptySet(), "locationId")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ApplyPreactivationRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): ApplyPreactivationRequest {
    var locationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws here, and an absent key throws after endObject, so a non-null
        // string is required. If the key repeats, the last value wins.
        0 -> locationId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("locationId", "locationId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ApplyPreactivationRequest(
        locationId = locationId ?: throw Util.missingProperty("locationId", "locationId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApplyPreactivationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locationId")
    stringAdapter.toJson(writer, value_.locationId)
    writer.endObject()
  }
}
