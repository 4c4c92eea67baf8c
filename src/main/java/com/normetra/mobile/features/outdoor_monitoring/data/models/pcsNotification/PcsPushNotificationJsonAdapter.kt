/*
 * Converts PcsPushNotification to and from a JSON object with person_events, common_events and
 * camera_motion. The two events keys share one nested PcsPushNotificationEvents adapter and reject
 * null. camera_motion goes through its own adapter and may be null. fromJson builds mask0 as it
 * reads. With all three keys present it calls the constructor directly; otherwise a constructor
 * found by reflection, cached in constructorRef, fills the absent ones with defaults.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera.PcsCameraMotionNotifications
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PcsPushNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<PcsPushNotification>() {

  /**
   * Index order here drives the when branches in fromJson: 0 is person_events, 1 is common_events
   * and 2 is camera_motion.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("person_events", "common_events", "camera_motion")
  private val pcsPushNotificationEventsAdapter: JsonAdapter<PcsPushNotificationEvents> =
    moshi.adapter<PcsPushNotificationEvents>(PcsPushNotificationEvents::class.java, emptySet(), "personEvents")


  private val nullablePcsCameraMotionNotificationsAdapter: JsonAdapter<PcsCameraMotionNotifications> =
    moshi.adapter<PcsCameraMotionNotifications>(PcsCameraMotionNotifications::class.java, emptySet(), "cameraMotion")

  @Volatile
  private var constructorRef: Constructor<PcsPushNotification>? = null

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("PcsPushNotification").append(')')
  }


  override fun fromJson(reader: JsonReader): PcsPushNotification {
    var personEvents: PcsPushNotificationEvents? = null
    var commonEvents: PcsPushNotificationEvents? = null
    var cameraMotion: PcsCameraMotionNotifications? = null
    // Each cleared bit marks a property read from the JSON; unset ones take the constructor defaults.
    var mask0 = -1


    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          personEvents = pcsPushNotificationEventsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("personEvents", "person_events", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          commonEvents = pcsPushNotificationEventsAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("commonEvents", "common_events", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // The result is stored without a null check. An explicit null still clears bit 2, so it
          // overrides the cameraMotion default instead of leaving it in place.
          cameraMotion = nullablePcsCameraMotionNotificationsAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
      }
    }
    reader.endObject()

    // ~7 requires bits 0 to 2 to be cleared. Because the events branches throw on null, both casts
    // below then hold.
    if (mask0 == 0x7.inv()) {
      return PcsPushNotification(
        personEvents = personEvents as PcsPushNotificationEvents,
        commonEvents = commonEvents as PcsPushNotificationEvents,
        cameraMotion = cameraMotion
      )
    }
    // The parameter list mirrors the constructor: the three properties in declaration order, then
    // the Int mask and the marker. It must change whenever PcsPushNotification's properties
    // change.
    val localConstructor: Constructor<PcsPushNotification> = this.constructorRef
      ?: PcsPushNotification::class.java.getDeclaredConstructor(
        PcsPushNotificationEvents::class.java,
        PcsPushNotificationEvents::class.java,
        PcsCameraMotionNotifications::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // For example, {"person_events":{...},"camera_motion":null} gives mask0 = ~1 and ~4 = ~5. Bit
    // 1 stays set, so commonEvents gets its default while cameraMotion stays null.
    return localConstructor.newInstance(personEvents, commonEvents, cameraMotion, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: PcsPushNotification?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All three keys are written in the order of options. Nothing records which keys were absent
    // on read, so defaults filled in by fromJson are written out as ordinary values.
    writer.beginObject()
    writer.name("person_events")
    pcsPushNotificationEventsAdapter.toJson(writer, value.personEvents)
    writer.name("common_events")
    pcsPushNotificationEventsAdapter.toJson(writer, value.commonEvents)
    writer.name("camera_motion")
    nullablePcsCameraMotionNotificationsAdapter.toJson(writer, value.cameraMotion)
    writer.endObject()

  }


}
