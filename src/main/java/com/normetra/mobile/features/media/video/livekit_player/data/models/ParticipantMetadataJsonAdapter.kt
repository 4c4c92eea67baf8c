/*
 * Converts ParticipantMetadata to and from a JSON object with the keys "type" and "identity".
 * fromJson reads the object once. It matches each key against the options table, hands the value
 * to that property's adapter, and builds the result only after the object ends. toJson writes the
 * same two keys in a fixed order. Both properties are required and may not be null in either
 * direction.
 */
package com.normetra.mobile.features.media.video.livekit_player.data.models

import com.normetra.mobile.features.media.video.common.ParticipantType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ParticipantMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ParticipantMetadata>() {
  /**
   * Position in this list is the index selectName returns, so it must match the branches in
   * fromJson: "type" is 0 and "identity" is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "identity")

  private val participantTypeAdapter: JsonAdapter<ParticipantType> =
      moshi.adapter(ParticipantType::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identity")

  public override fun fromJson(reader: JsonReader): ParticipantMetadata {
    var type: ParticipantType? = null
    var identity: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = participantTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          identity = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identity",
              "identity", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and throws here, after the whole object has
    // been consumed. An explicit JSON null has already thrown inside the loop. If a key is
    // repeated, its last value is kept.
    return ParticipantMetadata(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        identity = identity ?: throw Util.missingProperty("identity", "identity", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ParticipantMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    participantTypeAdapter.toJson(writer, value_.type)
    writer.name("identity")
    stringAdapter.toJson(writer, value_.identity)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(${"ParticipantMetadata"})"
}
