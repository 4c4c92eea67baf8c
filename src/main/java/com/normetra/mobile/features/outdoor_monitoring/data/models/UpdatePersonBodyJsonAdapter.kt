/*
 * Converts UpdatePersonBody to and from a JSON object with snake_case keys such as main_photo and
 * photos_to_delete. Every field is nullable, so a missing or null key never fails a read; that
 * field just stays null. Each field's value goes through a Moshi adapter that is resolved once in
 * the constructor and reused for every read and write.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Moshi `JsonAdapter` para [UpdatePersonBody]. */
class UpdatePersonBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdatePersonBody>() {
  /**
   * The order here must match the when branches in fromJson. selectName returns the position of
   * the matched key, for example 3 for photos_to_delete, or -1 for any other key.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "name",
      "main_photo",
      "faces",
      "photos_to_delete",
      "locations",
    )
  /**
   * Shared by name and main_photo. The last argument only labels the field in Moshi error
   * messages.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "name")
  private val nullableListOfProfileFaceUpdateAdapter: JsonAdapter<List<ProfileFaceUpdate>?> =
    moshi.adapter<List<ProfileFaceUpdate>>(
      Types.newParameterizedType(List::class.java, ProfileFaceUpdate::class.java),
      emptySet(),
      "faces",
    )
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
    moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "photosToDelete",
    )
  /**
   * Uses Int's boxed Java type, because list elements are objects rather than primitives.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
    moshi.adapter<List<Int>>(
      Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(),
      "locations",
    )

  override fun toString(): String = "GeneratedJsonAdapter(UpdatePersonBody)"

  /**
   * Keys may arrive in any order. If a key repeats, its last value wins, and an absent key leaves
   * its field null.
   */
  override fun fromJson(reader: JsonReader): UpdatePersonBody {
    reader.beginObject()
    var name: String? = null
    var mainPhoto: String? = null
    var faces: List<ProfileFaceUpdate>? = null
    var photosToDelete: List<String>? = null
    var locations: List<Int>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)

        1 -> mainPhoto = nullableStringAdapter.fromJson(reader)

        2 -> faces = nullableListOfProfileFaceUpdateAdapter.fromJson(reader)

        3 -> photosToDelete = nullableListOfStringAdapter.fromJson(reader)

        4 -> locations = nullableListOfIntAdapter.fromJson(reader)

        -1 -> {
          // Unknown keys are dropped together with their values, so extra fields in the object
          // don't fail the read.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UpdatePersonBody(
      name = name,
      mainPhoto = mainPhoto,
      faces = faces,
      photosToDelete = photosToDelete,
      locations = locations,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value_: UpdatePersonBody?,
  ) {
    // A null body is rejected rather than written as JSON null; callers who need null output wrap
    // the adapter with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All five keys are written in this fixed order. For null fields, whether the key appears
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("main_photo")
    nullableStringAdapter.toJson(writer, value_.mainPhoto)
    writer.name("faces")
    nullableListOfProfileFaceUpdateAdapter.toJson(writer, value_.faces)
    writer.name("photos_to_delete")
    nullableListOfStringAdapter.toJson(writer, value_.photosToDelete)
    writer.name("locations")
    nullableListOfIntAdapter.toJson(writer, value_.locations)
    writer.endObject()
  }
}
