/*
 * Converts PcsCameraRequestBody to and from JSON with Moshi; both keys, monitored and
 * motion_notifications, are optional and nullable. fromJson records which keys appeared in a bit
 * mask. When both keys appeared, it calls the two-argument constructor directly. Otherwise it
 * reflectively calls a constructor that also takes the mask and a marker, so that defaults fill
 * the fields that were not seen. That constructor is looked up on first need and cached in a
 * volatile field shared across calls.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsCamera

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PcsCameraRequestBodyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PcsCameraRequestBody>() {
  private val options: JsonReader.Options = JsonReader.Options.of("monitored", "motion_notifications")

  /**
   * The boxed Boolean type means an explicit JSON null for monitored is accepted and kept as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "monitored")

  private val nullablePcsCameraMotionNotificationsAdapter:
      JsonAdapter<PcsCameraMotionNotifications?> = moshi.adapter(PcsCameraMotionNotifications::class.java,
      emptySet(), "motionNotifications")

  /**
   * Volatile makes a constructor looked up on one thread visible to others. Concurrent first calls
   * may each repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PcsCameraRequestBody>? = null

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PcsCameraRequestBody").append(')') }

  public override fun fromJson(reader: JsonReader): PcsCameraRequestBody {
    var monitored: Boolean? = null
    var motionNotifications: PcsCameraMotionNotifications? = null
    // All bits start set. Bit 0 is cleared when monitored is read and bit 1 when
    // motion_notifications is read, even if the value read is null. A bit still set marks a
    // parameter that should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          monitored = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          motionNotifications = nullablePcsCameraMotionNotificationsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were present. Example: only monitored gives -1 and
    // 0xfffffffe = 0xfffffffe, which differs from 0xfffffffc, so that body goes the reflective
    // path with bit 1 still set.
    return if (mask0 == 0xfffffffc.toInt()) {
      PcsCameraRequestBody(
          monitored = monitored,
          motionNotifications = motionNotifications
      )
    } else {
      // These parameter types must match the mask-taking constructor exactly: Boolean,
      // PcsCameraMotionNotifications, an int mask, then the marker type.
      val localConstructor = constructorRef ?:
          PcsCameraRequestBody::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          PcsCameraMotionNotifications::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // Set bits in mask0 select defaults, and null fills the trailing marker parameter.
      localConstructor.newInstance(
          monitored,
          motionNotifications,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, each through its nullable adapter, so a null property is handed
   * to the writer as a null value.
   */
  public override fun toJson(writer: JsonWriter, value_: PcsCameraRequestBody?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("monitored")
    nullableBooleanAdapter.toJson(writer, value_.monitored)
    writer.name("motion_notifications")
    nullablePcsCameraMotionNotificationsAdapter.toJson(writer, value_.motionNotifications)
    writer.endObject()
  }
}
