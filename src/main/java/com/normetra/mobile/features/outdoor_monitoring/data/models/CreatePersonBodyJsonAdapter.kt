/*
 * Converts CreatePersonBody to and from a JSON object with "name", "locations" (a list of longs)
 * and "faces" (a list of ProfileFaceUpdate). Reading fills one local per key and skips unknown
 * keys, then constructs the body once the object ends. Writing emits all three keys in that order.
 * Name and locations are required and may not be JSON null, while faces may be absent or null.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class CreatePersonBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreatePersonBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "locations",
      "faces")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Long::class.javaObjectType asks for boxed Long elements, since a generic List cannot hold
   * primitives.
   */
  private val listOfLongAdapter: JsonAdapter<List<Long>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
      emptySet(), "locations")

  private val listOfProfileFaceUpdateAdapter: JsonAdapter<List<ProfileFaceUpdate>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProfileFaceUpdate::class.java),
      emptySet(), "faces")

  public override fun fromJson(reader: JsonReader): CreatePersonBody {
    var name: String? = null
    var locations: List<Long>? = null
    var faces: List<ProfileFaceUpdate>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        }
        1 -> {
          locations = listOfLongAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations",
              "locations", reader)
        }
        2 -> {
          // There is no null check here, so a JSON null, like a missing "faces" key, leaves the
          // property null.
          faces = listOfProfileFaceUpdateAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"name":"A","locations":[1,2]} yields a body with faces = null, while omitting
    // "locations" throws.
    return CreatePersonBody(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
        faces = faces
    )
  }

  public override fun toJson(writer: JsonWriter, value_: CreatePersonBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("locations")
    listOfLongAdapter.toJson(writer, value_.locations)
    // The key is written whether or not faces is null, so the list adapter receives the null value
    // itself.
    writer.name("faces")
    listOfProfileFaceUpdateAdapter.toJson(writer, value_.faces)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"CreatePersonBody"})"
}
