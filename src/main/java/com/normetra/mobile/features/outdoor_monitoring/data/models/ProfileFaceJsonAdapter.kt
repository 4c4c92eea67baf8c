/*
 * Converts ProfileFace to and from a JSON object of fourteen optional snake_case keys, each mapped
 * to a nullable property. fromJson records in the bitmask mask0 which keys appeared. If every key
 * was present it calls the primary constructor directly. Otherwise it reflectively calls Kotlin's
 * default-argument constructor, so that absent properties take their declared defaults. That
 * constructor is looked up once and cached in constructorRef. toJson always writes all fourteen
 * keys in options order, including properties that are null.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProfileFaceJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProfileFace>() {
  /**
   * Position in this list is both the selectName index and the mask bit: "id" is 0 and clears bit
   * 0, while "should_skip" is 13 and clears bit 13.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "rejected",
      "important", "pts_seconds", "img_file", "face_confidence", "dominant_emotion", "group_id",
      "match_person_id", "match_face_id", "confirmed", "face_img", "should_skip")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Boxed Boolean and Float types are used so that a JSON null can be read into the nullable
   * properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "rejected")

  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "ptsSeconds")

  @Volatile
  private var constructorRef: Constructor<ProfileFace>? = null

  public override fun fromJson(reader: JsonReader): ProfileFace {
    // Starts with all 32 bits set, and each key read clears its own bit, so a set bit among the
    // low 14 means that key was absent. A key present with JSON null still clears its bit, so null
    // is passed instead of the default.
    var mask0 = -1
    var id: String? = null
    var type: String? = null
    var rejected: Boolean? = null
    var important: Boolean? = null
    var ptsSeconds: Float? = null
    var imgFile: String? = null
    var faceConfidence: Float? = null
    var dominantEmotion: String? = null
    var groupId: String? = null
    var matchPersonId: String? = null
    var matchFaceId: String? = null
    var confirmed: Boolean? = null
    var faceImg: String? = null
    var shouldSkip: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          rejected = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          important = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          ptsSeconds = floatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          imgFile = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          faceConfidence = floatAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          dominantEmotion = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          groupId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          matchPersonId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          matchFaceId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          confirmed = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          faceImg = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          shouldSkip = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 is -1 with the low 14 bits cleared, so this holds only when all fourteen keys
    // were read and no default is needed.
    if (mask0 == 0xffffc000.toInt()) {
      return ProfileFace(
          id = id,
          type = type,
          rejected = rejected,
          important = important,
          ptsSeconds = ptsSeconds,
          imgFile = imgFile,
          faceConfidence = faceConfidence,
          dominantEmotion = dominantEmotion,
          groupId = groupId,
          matchPersonId = matchPersonId,
          matchFaceId = matchFaceId,
          confirmed = confirmed,
          faceImg = faceImg,
          shouldSkip = shouldSkip
      )
    } else {
      // The parameter types list the fourteen properties in declaration order, followed by the Int
      // mask and the default-constructor marker. Changing ProfileFace's properties means updating
      // this list and the arguments below together.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ProfileFace> = this.constructorRef ?:
          ProfileFace::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Float::class.javaObjectType,
          String::class.java, Float::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java,
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Example: with only "id" and "type" present, mask0 is 0xfffffffc. Bits 2 to 13 then tell
      // the constructor to use the defaults for rejected through shouldSkip, ignoring the nulls
      // passed for them. The final null fills the marker slot.
      return localConstructor.newInstance(
          id,
          type,
          rejected,
          important,
          ptsSeconds,
          imgFile,
          faceConfidence,
          dominantEmotion,
          groupId,
          matchPersonId,
          matchFaceId,
          confirmed,
          faceImg,
          shouldSkip,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProfileFace?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("rejected")
    booleanAdapter.toJson(writer, value_.rejected)
    writer.name("important")
    booleanAdapter.toJson(writer, value_.important)
    writer.name("pts_seconds")
    floatAdapter.toJson(writer, value_.ptsSeconds)
    writer.name("img_file")
    stringAdapter.toJson(writer, value_.imgFile)
    writer.name("face_confidence")
    floatAdapter.toJson(writer, value_.faceConfidence)
    writer.name("dominant_emotion")
    stringAdapter.toJson(writer, value_.dominantEmotion)
    writer.name("group_id")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("match_person_id")
    stringAdapter.toJson(writer, value_.matchPersonId)
    writer.name("match_face_id")
    stringAdapter.toJson(writer, value_.matchFaceId)
    writer.name("confirmed")
    booleanAdapter.toJson(writer, value_.confirmed)
    writer.name("face_img")
    stringAdapter.toJson(writer, value_.faceImg)
    writer.name("should_skip")
    booleanAdapter.toJson(writer, value_.shouldSkip)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"ProfileFace"})"
}
