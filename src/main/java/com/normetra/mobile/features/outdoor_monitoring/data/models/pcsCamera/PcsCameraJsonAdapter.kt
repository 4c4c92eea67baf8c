/*
 * Converts PcsCamera objects to and from JSON objects with Moshi. Construction asks the supplied
 * Moshi for one delegate adapter per field type. fromJson reads the object once, storing each
 * key's value in a nullable local by its index in options, then builds PcsCamera after endObject.
 * toJson writes all seven keys in a fixed order. The JSON key user_id maps to the uid property;
 * uuid, uid, sid and monitored are required, while type, model and motion_notifications may be
 * null or absent.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera

import com.normetra.mobile.network.common.enums.SsCameraModel
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PcsCameraJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PcsCamera>() {
  /**
   * The key order here sets the indexes that selectName returns and that the when branches in
   * fromJson match, so inserting or reordering a key shifts every branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uuid", "user_id", "sid", "type",
      "model", "monitored", "motion_notifications")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uuid")

  /**
   * This uses the primitive long type, so in fromJson a null result for user_id throws instead of
   * leaving uid null.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "uid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableSsCameraModelAdapter: JsonAdapter<SsCameraModel?> =
      moshi.adapter(SsCameraModel::class.java, emptySet(), "model")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "monitored")

  private val nullablePcsCameraMotionNotificationsAdapter:
      JsonAdapter<PcsCameraMotionNotifications?> = moshi.adapter(PcsCameraMotionNotifications::class.java,
      emptySet(), "motionNotifications")

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PcsCamera").append(')') }

  public override fun fromJson(reader: JsonReader): PcsCamera {
    // Each local starts null, so after the loop a null required field means its key never
    // appeared. A duplicate key overwrites the earlier value.
    var uuid: String? = null
    var uid: Long? = null
    var sid: String? = null
    var type: String? = null
    var model: SsCameraModel? = null
    var monitored: Boolean? = null
    var motionNotifications: PcsCameraMotionNotifications? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Required keys reject an explicit JSON null right here. The error names both the Kotlin
        // property and the JSON key.
        0 -> uuid = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("uuid", "uuid", reader)
        1 -> uid = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "user_id",
            reader)
        2 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
            reader)
        3 -> type = nullableStringAdapter.fromJson(reader)
        4 -> model = nullableSsCameraModelAdapter.fromJson(reader)
        5 -> monitored = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("monitored",
            "monitored", reader)
        6 -> motionNotifications =
            nullablePcsCameraMotionNotificationsAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, so unknown
          // keys in the object are ignored.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required field still null here was absent from the object. Example: a body with only uuid
    // and sid fails on uid first, which is reported with the key user_id.
    return PcsCamera(
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        uid = uid ?: throw Util.missingProperty("uid", "user_id", reader),
        sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
        type = type,
        model = model,
        monitored = monitored ?: throw Util.missingProperty("monitored", "monitored", reader),
        motionNotifications = motionNotifications,
    )
  }

  /**
   * A null PcsCamera is rejected rather than written. Optional properties are passed to their
   * nullable adapters even when they are null.
   */
  public override fun toJson(writer: JsonWriter, value_: PcsCamera?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("user_id")
    longAdapter.toJson(writer, value_.uid)
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("type")
    nullableStringAdapter.toJson(writer, value_.type)
    writer.name("model")
    nullableSsCameraModelAdapter.toJson(writer, value_.model)
    writer.name("monitored")
    booleanAdapter.toJson(writer, value_.monitored)
    writer.name("motion_notifications")
    nullablePcsCameraMotionNotificationsAdapter.toJson(writer, value_.motionNotifications)
    writer.endObject()
  }
}
