/*
 * Converts CommunicationActions to and from a JSON object with three optional Action slots,
 * primary, secondary and tertiary, all handled by one nullable Action adapter from Moshi. fromJson
 * records in mask0 which slots appeared. If all three did, it calls the constructor directly.
 * Otherwise it uses the default-argument constructor, looked up by reflection and cached, so that
 * absent slots take the defaults of CommunicationActions.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommunicationActionsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommunicationActions>() {
  private val options: JsonReader.Options = JsonReader.Options.of("primary", "secondary", "tertiary")

  /**
   * One adapter serves all three keys; a JSON null in any slot gives null rather than an error.
   */
  private val nullableActionAdapter: JsonAdapter<Action?> = moshi.adapter(Action::class.java,
      emptySet(), "primary")

  @Volatile
  private var constructorRef: Constructor<CommunicationActions>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CommunicationActions").append(')')
      }

  override fun fromJson(reader: JsonReader): CommunicationActions {
    var primary: Action? = null
    var secondary: Action? = null
    var tertiary: Action? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          primary = nullableActionAdapter.fromJson(reader)
          // Bits 0, 1 and 2 match the parameter positions of primary, secondary and tertiary.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          secondary = nullableActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tertiary = nullableActionAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"primary":{...}} clears only bit 0, giving 0xfffffffe, so the reflective path runs
    // with secondary and tertiary defaulted; all three keys give 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      return CommunicationActions(
          primary = primary,
          secondary = secondary,
          tertiary = tertiary
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: CommunicationActions::class.java.getDeclaredConstructor(
          Action::class.java, Action::class.java, Action::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // The trailing null fills the marker argument; mask0 tells the constructor which slots to
      // default.
      return localConstructor.newInstance(
          primary,
          secondary,
          tertiary,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommunicationActions?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three slots are written through the shared adapter, in the same order as the options
    // list.
    writer.beginObject()
    writer.name("primary")
    nullableActionAdapter.toJson(writer, value_.primary)
    writer.name("secondary")
    nullableActionAdapter.toJson(writer, value_.secondary)
    writer.name("tertiary")
    nullableActionAdapter.toJson(writer, value_.tertiary)
    writer.endObject()
  }
}
