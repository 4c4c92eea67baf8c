/*
 * Converts GetCommunications200Response to and from a JSON object holding a single messages array.
 * fromJson skips unknown names and requires messages to be present and non-null, and each element
 * is parsed by the Communication adapter that Moshi supplies. With no optional properties, it
 * always uses the plain constructor and needs no mask or cached reflection.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetCommunications200ResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GetCommunications200Response>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messages")

  /**
   * Built from a parameterized List of Communication type, so parsing of each element is delegated
   * to Moshi's adapter for Communication.
   */
  private val listOfCommunicationAdapter: JsonAdapter<List<Communication>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Communication::class.java),
      emptySet(), "messages")

  /**
   * Capacity 50 is the exact length: 21 for the prefix, 28 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GetCommunications200Response").append(')') }

  override fun fromJson(reader: JsonReader): GetCommunications200Response {
    var messages: List<Communication>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A null messages value fails here, while an absent one fails only after endObject.
        0 -> messages = listOfCommunicationAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messages", "messages", reader)
      }
    }
    reader.endObject()
    return GetCommunications200Response(
        messages = messages ?: throw Util.missingProperty("messages", "messages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetCommunications200Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messages")
    listOfCommunicationAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
