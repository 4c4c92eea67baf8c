/*
 * Maps AgencyRulesMap to a JSON object whose fire and police members each hold an
 * AgencyJurisdictionRules, and one nested adapter serves both members. fromJson records the
 * members that appear in a bitmask, which decides between the plain constructor and the one that
 * applies Kotlin defaults.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AgencyRulesMapJsonAdapter(moshi: Moshi) : JsonAdapter<AgencyRulesMap>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fire", "police")

  /**
   * A single instance handles both members because they share a type. The "fire" argument is the
   * name passed to Moshi with this request and does not limit where the adapter is used.
   */
  private val nullableAgencyJurisdictionRulesAdapter: JsonAdapter<AgencyJurisdictionRules?> =
      moshi.adapter(AgencyJurisdictionRules::class.java, emptySet(), "fire")

  @Volatile
  private var constructorRef: Constructor<AgencyRulesMap>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AgencyRulesMap)"

  override fun fromJson(reader: JsonReader): AgencyRulesMap {
    var fire: AgencyJurisdictionRules? = null
    var police: AgencyJurisdictionRules? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          fire = nullableAgencyJurisdictionRulesAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          // Reading police touches only bit 1, so a document with only police ends with mask -3
          // and fire takes its default.
          police = nullableAgencyJurisdictionRulesAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    return if (mask0 == -4) {
      AgencyRulesMap(
          fire = fire,
          police = police
      )
    } else {
      val localConstructor: Constructor<AgencyRulesMap> = this.constructorRef ?:
          AgencyRulesMap::class.java.getDeclaredConstructor(
              AgencyJurisdictionRules::class.java,
              AgencyJurisdictionRules::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          fire,
          police,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgencyRulesMap?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both names are written even when the value is null. Whether that null reaches the output
    // depends on the writer's serializeNulls setting.
    writer.name("fire")
    nullableAgencyJurisdictionRulesAdapter.toJson(writer, value_.fire)
    writer.name("police")
    nullableAgencyJurisdictionRulesAdapter.toJson(writer, value_.police)
    writer.endObject()
  }
}
