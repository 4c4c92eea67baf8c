/*
 * Maps UrlWrapperJson to and from a JSON object whose only read or written key is the required
 * string href, using a String adapter from the supplied Moshi.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UrlWrapperJsonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UrlWrapperJson>() {
  private val options: JsonReader.Options = JsonReader.Options.of("href")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "href")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("UrlWrapperJson").append(')') }

  override fun fromJson(reader: JsonReader): UrlWrapperJson {
    var href: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is href and -1 covers every other key; both the name and the value of an unknown
      // key are skipped so the reader stays on the next key.
      when (reader.selectName(options)) {
        // A JSON null for href fails here, while {} gets through the loop and fails at
        // missingProperty below.
        0 -> href = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("href", "href",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UrlWrapperJson(
        href = href ?: throw Util.missingProperty("href", "href", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: UrlWrapperJson?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Exactly one key, href, is written, which is the shape fromJson expects.
    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }
}
