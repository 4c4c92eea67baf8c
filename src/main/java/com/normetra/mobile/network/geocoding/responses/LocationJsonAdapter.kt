/*
 * Converts a Location JSON object with numeric lat and lng fields, reading and writing both
 * through one Double adapter from Moshi. While scanning, fromJson holds each coordinate as a
 * nullable Double, so it can tell a missing field apart from a value of zero. It builds the
 * Location only after the object closes.
 */
package com.normetra.mobile.network.geocoding.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class LocationJsonAdapter(moshi: Moshi) : JsonAdapter<Location>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng")

  /**
   * This one primitive double adapter serves both fields, and the "lat" name passed here does not
   * restrict it to that field.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
      Double::class.javaPrimitiveType!!, emptySet(), "lat")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Location {
    var lat: Double? = null
    var lng: Double? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          lat = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lat", "lat",
              reader)
        1 -> lng = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lng", "lng",
              reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"lat": 0.0} reads lat as 0.0 but leaves lng null, so the lng missingProperty
    // check throws.
    return Location(
        lat = lat ?: throw Util.missingProperty("lat", "lat", reader),
        lng = lng ?: throw Util.missingProperty("lng", "lng", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, location: Location?) {
    if (location == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lat")
    doubleAdapter.toJson(writer, location.lat)
    writer.name("lng")
    doubleAdapter.toJson(writer, location.lng)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Location)"
  }

}
