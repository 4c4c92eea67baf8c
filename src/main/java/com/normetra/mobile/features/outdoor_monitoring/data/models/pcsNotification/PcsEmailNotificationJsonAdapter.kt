/*
 * Reads a JSON object with person_events and common_events into a PcsEmailNotification, and writes
 * one back under the same two names. Both values go through one shared PcsPushNotificationEvents
 * adapter. While reading, fromJson records in mask0 which keys were present. If both were present,
 * it calls the constructor directly. Otherwise it uses a constructor found by reflection that
 * fills in defaults; that constructor is cached in constructorRef for later calls.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PcsEmailNotificationJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PcsEmailNotification>() {
  /**
   * The order of these names sets the selectName indices: 0 is person_events and 1 is
   * common_events, so reordering them means renumbering the when branches.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("person_events", "common_events")

  private val pcsPushNotificationEventsAdapter: JsonAdapter<PcsPushNotificationEvents> =
    moshi.adapter<PcsPushNotificationEvents>(PcsPushNotificationEvents::class.java, emptySet(), "personEvents")

  /**
   * This is filled on the first read that lacks a key. If two threads race here, each looks up the
   * same constructor and the later write wins.
   */
  @Volatile
  private var constructorRef: Constructor<PcsEmailNotification>? = null

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("PcsEmailNotification").append(')')
  }


  override fun fromJson(reader: JsonReader): PcsEmailNotification {
    var personEvents: PcsPushNotificationEvents? = null
    var commonEvents: PcsPushNotificationEvents? = null
    // Each cleared bit marks a property read from the JSON; unset ones take the constructor defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected rather than stored, so a key that is present always yields a
          // non-null value.
          personEvents = pcsPushNotificationEventsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("personEvents", "person_events", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          commonEvents = pcsPushNotificationEventsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("commonEvents", "common_events", reader)
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue();
        }
      }
    }
    reader.endObject()
    // ~3 means both bits 0 and 1 were cleared. Since nulls throw above, both locals are then
    // non-null and the casts below hold.
    if (mask0 == 0x3.inv()) {
      return PcsEmailNotification(
        personEvents = personEvents as PcsPushNotificationEvents,
        commonEvents = commonEvents as PcsPushNotificationEvents
      )
    }
    val localConstructor: Constructor<PcsEmailNotification> = this.constructorRef
      ?: PcsEmailNotification::class.java.getDeclaredConstructor(
        PcsPushNotificationEvents::class.java,
        PcsPushNotificationEvents::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // With only person_events sent, mask0 is ~1, so bit 1 stays set and commonEvents takes its
    // default; the null passed for it is ignored. The last null fills the marker parameter.
    return localConstructor.newInstance(personEvents, commonEvents, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PcsEmailNotification?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    // Both keys are written every time. Values that fromJson filled in from defaults come out as
    // ordinary values.
    writer.name("person_events")
    pcsPushNotificationEventsAdapter.toJson(writer, value.personEvents)
    writer.name("common_events")
    pcsPushNotificationEventsAdapter.toJson(writer, value.commonEvents)

    writer.endObject()

  }

}
