/*
 * Converts one entry of the geocoding results list, a JSON object whose only field read is
 * geometry, and hands that value to the Geometry adapter from Moshi. Together with the Geometry
 * and Location adapters, it forms the chain that turns results[i].geometry.location into lat and
 * lng doubles. All other names are skipped.
 */
package com.normetra.mobile.network.geocoding.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

class ResultJsonAdapter(moshi: Moshi) : JsonAdapter<Result>() {
  private val options: JsonReader.Options = JsonReader.Options.of("geometry")

  private val geometryAdapter: JsonAdapter<Geometry> = moshi.adapter(
      Geometry::class.java, emptySet(), "geometry")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): Result {
    var geometry: Geometry? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          geometry = geometryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "geometry", "geometry", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Result(
        geometry = geometry ?: throw Util.missingProperty("geometry", "geometry", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, result: Result?) {
    if (result == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geometry")
    geometryAdapter.toJson(writer, result.geometry)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(Result)"
  }

}
