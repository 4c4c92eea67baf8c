/*
 * Reads and writes a GeocodingResponse JSON object that holds a results list and a status string,
 * handing each value to an adapter that the supplied Moshi instance provides. fromJson walks the
 * object's names once, matches each against a prebuilt options table, and builds the response only
 * after the closing brace. toJson writes results first, then status.
 */
package com.normetra.mobile.network.geocoding.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

class GeocodingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeocodingResponse>() {
  /**
   * Each name's position is the index that selectName returns, so in fromJson 0 means results and
   * 1 means status, and reordering these names means changing those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("results", "status")

  private val listOfResultAdapter: JsonAdapter<List<Result>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Result::class.java), emptySet(), "results")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "status")

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): GeocodingResponse {
    var results: List<Result>? = null
    var status: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A JSON null for either field throws at once, and a repeated name overwrites the earlier
      // value.
      when (reader.selectName(options)) {
        0 ->
          results = listOfResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("results",
              "results", reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty results array passes, but a field never seen is still null here and throws
    // missingProperty, so {"status": "OK"} fails on results.
    return GeocodingResponse(
        results = results ?: throw Util.missingProperty("results", "results", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, geocodingResponse: GeocodingResponse?) {
    if (geocodingResponse == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("results")
    listOfResultAdapter.toJson(writer, geocodingResponse.results)
    writer.name("status")
    stringAdapter.toJson(writer, geocodingResponse.status)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GeocodingResponse)"
  }

}
