/*
 * Converts AgencyMonitoringLicensingMap to and from a JSON object with the members fire and
 * police, both handled by one MonitoringLicense adapter from Moshi. Parsing tracks the members
 * that appear in a two-bit mask. It uses the plain constructor when both appear and otherwise the
 * Kotlin constructor that applies defaults for the missing ones.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class AgencyMonitoringLicensingMapJsonAdapter(moshi: Moshi) :
    JsonAdapter<AgencyMonitoringLicensingMap>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fire", "police")

  private val nullableMonitoringLicenseAdapter: JsonAdapter<MonitoringLicense?> =
      moshi.adapter(MonitoringLicense::class.java, emptySet(), "fire")

  @Volatile
  private var constructorRef: Constructor<AgencyMonitoringLicensingMap>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AgencyMonitoringLicensingMap)"

  override fun fromJson(reader: JsonReader): AgencyMonitoringLicensingMap {
    var fire: MonitoringLicense? = null
    var police: MonitoringLicense? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the next
          // hasNext call lands on the following name.
          reader.skipValue()
        }
        0 -> {
          fire = nullableMonitoringLicenseAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          police = nullableMonitoringLicenseAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // -4 is -1 with bits 0 and 1 cleared, so both names were present. A repeated name clears the
    // same bit again and its last value is kept.
    return if (mask0 == -4) {
      AgencyMonitoringLicensingMap(
          fire = fire,
          police = police
      )
    } else {
      val localConstructor: Constructor<AgencyMonitoringLicensingMap> = this.constructorRef ?:
          AgencyMonitoringLicensingMap::class.java.getDeclaredConstructor(
              MonitoringLicense::class.java,
              MonitoringLicense::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments are the two fields, the mask, and null for the marker parameter. The mask tells
      // the constructor which of the two values to replace with defaults.
      localConstructor.newInstance(
          fire,
          police,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AgencyMonitoringLicensingMap?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fire")
    nullableMonitoringLicenseAdapter.toJson(writer, value_.fire)
    writer.name("police")
    nullableMonitoringLicenseAdapter.toJson(writer, value_.police)
    writer.endObject()
  }
}
