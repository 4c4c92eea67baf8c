/*
 * Reads and writes AgencyJurisdictionRules as a JSON object with three optional members, handing
 * each value to an adapter taken from the Moshi instance at construction. fromJson reads the
 * object once and records in a bitmask which names appeared. It then calls either the plain
 * constructor or Kotlin's default-argument constructor, so absent members keep their declared
 * defaults. toJson always writes the three names in a fixed order.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AgencyJurisdictionRulesJsonAdapter(moshi: Moshi) : JsonAdapter<AgencyJurisdictionRules>() {
  /**
   * The order of these names sets the indexes selectName returns, and the when branches in
   * fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("permittingRules",
      "falseAlarmRules", "additionalNotes")

  private val nullablePermittingRulesAdapter: JsonAdapter<PermittingRules?> =
      moshi.adapter(PermittingRules::class.java, emptySet(), "permittingRules")

  private val nullableFalseAlarmRulesAdapter: JsonAdapter<FalseAlarmRules?> =
      moshi.adapter(FalseAlarmRules::class.java, emptySet(), "falseAlarmRules")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "additionalNotes")

  @Volatile
  private var constructorRef: Constructor<AgencyJurisdictionRules>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AgencyJurisdictionRules)"

  override fun fromJson(reader: JsonReader): AgencyJurisdictionRules {
    var permittingRules: PermittingRules? = null
    var falseAlarmRules: FalseAlarmRules? = null
    var additionalNotes: String? = null
    // Every bit starts set. Reading permittingRules, falseAlarmRules or additionalNotes clears bit
    // 0, 1 or 2, so a bit still set marks a member whose default must apply. An explicit JSON null
    // still clears its bit and overrides the default with null.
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
          permittingRules = nullablePermittingRulesAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          falseAlarmRules = nullableFalseAlarmRulesAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          additionalNotes = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
      }
    }
    reader.endObject()
    // -8 means all three bits were cleared. Example: if only permittingRules is present, -1 and ~1
    // gives -2, bits 1 and 2 stay set, and the reflective constructor fills in falseAlarmRules and
    // additionalNotes from their defaults.
    return if (mask0 == -8) {
      AgencyJurisdictionRules(
          permittingRules = permittingRules,
          falseAlarmRules = falseAlarmRules,
          additionalNotes = additionalNotes
      )
    } else {
      // The constructor is looked up on the first parse that lacks a member, then reused. Two
      // threads may both look it up before it is cached, which only repeats the lookup.
      val localConstructor: Constructor<AgencyJurisdictionRules> = this.constructorRef ?:
          AgencyJurisdictionRules::class.java.getDeclaredConstructor(
              PermittingRules::class.java,
              FalseAlarmRules::class.java,
              String::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          permittingRules,
          falseAlarmRules,
          additionalNotes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgencyJurisdictionRules?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("permittingRules")
    nullablePermittingRulesAdapter.toJson(writer, value_.permittingRules)
    writer.name("falseAlarmRules")
    nullableFalseAlarmRulesAdapter.toJson(writer, value_.falseAlarmRules)
    writer.name("additionalNotes")
    nullableStringAdapter.toJson(writer, value_.additionalNotes)
    writer.endObject()
  }
}
