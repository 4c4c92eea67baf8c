/*
 * Reads and writes ContentfulAmplitudeExperiment as a JSON object with a single contentfulScreenId
 * key, using Moshi. fromJson records in a bitmask whether the key appeared, and that mask decides
 * which constructor builds the result. toJson writes the key for every non-null value it is given.
 */
package com.normetra.mobile.analytics.amplitude.experiment_model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ContentfulAmplitudeExperimentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ContentfulAmplitudeExperiment>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contentfulScreenId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "contentfulScreenId")

  @Volatile
  private var constructorRef: Constructor<ContentfulAmplitudeExperiment>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ContentfulAmplitudeExperiment").append(')') }

  override fun fromJson(reader: JsonReader): ContentfulAmplitudeExperiment {
    var contentfulScreenId: String? = null
    // Bit 0 set means contentfulScreenId was not read. Starting from -1 sets every bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentfulScreenId = nullableStringAdapter.fromJson(reader)
          // Clearing bit 0 marks the field as present, even when its JSON value is null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"contentfulScreenId":"x"} leaves 0xfffffffe and uses the plain constructor. {}
    // keeps -1, so the constructor that receives the mask and marker is used and can tell the
    // field was absent.
    return if (mask0 == 0xfffffffe.toInt()) {
      ContentfulAmplitudeExperiment(
          contentfulScreenId = contentfulScreenId
      )
    } else {
      // The reflective lookup is cached in the volatile field. Concurrent first calls may each
      // look it up, but they store the same constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: 
          ContentfulAmplitudeExperiment::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it } 
      localConstructor.newInstance(
          contentfulScreenId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContentfulAmplitudeExperiment?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contentfulScreenId")
    nullableStringAdapter.toJson(writer, value_.contentfulScreenId)
    writer.endObject()
  }
}
