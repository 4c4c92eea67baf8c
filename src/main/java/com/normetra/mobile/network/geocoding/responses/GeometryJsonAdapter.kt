/*
 * Converts a Geometry JSON object that holds a single location field, passing the nested value to
 * the Location adapter taken from Moshi. fromJson scans every name, keeps the last location it
 * sees and skips anything else. It then requires that location was present and not null. toJson
 * writes that one field.
 */
package com.normetra.mobile.network.geocoding.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class GeometryJsonAdapter(moshi: Moshi) : JsonAdapter<Geometry>() {
  private val options: JsonReader.Options = JsonReader.Options.of("location")

  private val locationAdapter: JsonAdapter<Location> = moshi.adapter(
      Location::class.java, emptySet(), "location")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Geometry {
    var location: Location? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unrecognised name is skipped together with its whole value, including any nested
          // objects, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Geometry(
        location = location ?: throw Util.missingProperty("location", "location", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, geometry: Geometry?) {
    if (geometry == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("location")
    locationAdapter.toJson(writer, geometry.location)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Geometry)"
  }

}
