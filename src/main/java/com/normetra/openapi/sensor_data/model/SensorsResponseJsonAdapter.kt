/*
 * Converts SensorsResponse to and from JSON with Moshi, treating all six properties as required.
 * fromJson walks the object's keys, matches each by its index in options, and passes the value to
 * a typed adapter. Those adapters are created once from the constructor's Moshi instance. When the
 * object closes, fromJson builds the response or throws for any missing property. toJson writes
 * the same six names in a fixed order.
 */
package com.normetra.openapi.sensor_data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [SensorsResponse].
 */
@Suppress("DuplicatedCode", "RedundantVisibilityModifier")
public class SensorsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SensorsResponse>() {
    public override fun toString(): String = "GeneratedJsonAdapter(${"SensorsResponse"})"
    /**
     * Values collect in nullable locals so an absent key can be told apart from one that was read.
     * An explicit JSON null throws at once, while an absent key throws only after the whole object
     * is read. A repeated key overwrites the earlier value.
     */
    public override fun fromJson(reader: JsonReader): SensorsResponse {
      reader.beginObject()
      var sensors: List<Sensor>? = null
      var success: Boolean? = null
      var account: String? = null
      var lastUpdated: Int? = null
      var lastSynced: Int? = null
      var lastStatusUpdate: Int? = null

      while (reader.hasNext()) {
        // selectName gives the position of the key in options, or -1 for any other name; for
        // example "account" yields 2.
        val _name = reader.selectName(options)
        when (_name) {
          0 -> sensors = listOfSensorAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("sensors", "sensors", reader)
          1 -> success = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("success", "success", reader)
          2 -> account = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("account", "account",
              reader)
          3 -> lastUpdated = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastUpdated", "lastUpdated", reader)
          4 -> lastSynced = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastSynced", "lastSynced", reader)
          5 -> lastStatusUpdate = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lastStatusUpdate", "lastStatusUpdate", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue consumes the entire value, nested arrays and objects included, so the next
            // key lines up.
            reader.skipValue()
          }
        }
      }
      // The closing brace must be consumed before construction so the reader is positioned after
      // this object.
      reader.endObject()
      // Each absent property raises an exception naming it and the reader's path.
      return SensorsResponse(
          sensors = sensors ?: throw Util.missingProperty("sensors", "sensors", reader),
          success = success ?: throw Util.missingProperty("success", "success", reader),
          account = account ?: throw Util.missingProperty("account", "account", reader),
          lastUpdated = lastUpdated ?: throw Util.missingProperty("lastUpdated", "lastUpdated", reader),
          lastSynced = lastSynced ?: throw Util.missingProperty("lastSynced", "lastSynced", reader),
          lastStatusUpdate = lastStatusUpdate ?: throw Util.missingProperty("lastStatusUpdate",
              "lastStatusUpdate", reader)
        )
    }
  

    /**
     * All six names are always written, in the same order as options.
     */
    public override fun toJson(writer: JsonWriter, value_: SensorsResponse?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("sensors")
      listOfSensorAdapter.toJson(writer, value_.sensors)
      writer.name("success")
      booleanAdapter.toJson(writer, value_.success)
      writer.name("account")
      stringAdapter.toJson(writer, value_.account)
      writer.name("lastUpdated")
      intAdapter.toJson(writer, value_.lastUpdated)
      writer.name("lastSynced")
      intAdapter.toJson(writer, value_.lastSynced)
      writer.name("lastStatusUpdate")
      intAdapter.toJson(writer, value_.lastStatusUpdate)
      writer.endObject()
    }
  

  /**
   * The order here must match the when branches 0 to 5 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sensors", "success", "account",
      "lastUpdated", "lastSynced", "lastStatusUpdate")

  private val listOfSensorAdapter: JsonAdapter<List<Sensor>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Sensor::class.java), emptySet(),
      "sensors")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "success")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "account")

  /**
   * This one adapter serves lastUpdated, lastSynced and lastStatusUpdate.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "lastUpdated")
}
