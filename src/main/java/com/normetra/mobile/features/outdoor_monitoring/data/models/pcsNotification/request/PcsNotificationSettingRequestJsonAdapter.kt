/*
 * Reads and writes PcsNotificationSettingRequest as a JSON object with the keys sid, push and
 * email. Each value is handled by a Moshi adapter that is obtained once, at construction. fromJson
 * collects the three fields and uses a bit mask to record whether push and email appeared. When
 * both appeared it calls the plain constructor; otherwise it calls a reflective constructor that
 * takes the mask, so the class defaults fill in what is missing. toJson writes all three keys in a
 * fixed order.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.request

import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsEmailNotification
import com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification.PcsPushNotification
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PcsNotificationSettingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PcsNotificationSettingRequest>() {
  /**
   * The order of names here sets the indices that selectName returns in fromJson: 0 for sid, 1 for
   * push and 2 for email.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "sid",
      "push",
      "email"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "sid")

  private val pcsPushNotificationAdapter: JsonAdapter<PcsPushNotification> =
      moshi.adapter<PcsPushNotification>(PcsPushNotification::class.java, emptySet(), "push")

  private val pcsEmailNotificationAdapter: JsonAdapter<PcsEmailNotification> =
      moshi.adapter<PcsEmailNotification>(PcsEmailNotification::class.java, emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<PcsNotificationSettingRequest>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PcsNotificationSettingRequest").append(')') }

  override fun fromJson(reader: JsonReader): PcsNotificationSettingRequest {
    var sid: String? = null
    var push: PcsPushNotification? = null
    var email: PcsEmailNotification? = null
    reader.beginObject()
    // Starts with every bit set, and each defaulted field that is read clears its own bit, so any
    // bit still set tells the reflective constructor that this argument was absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for sid fails right here, while a missing sid only fails after
          // the object has been closed.
          sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid", reader)
        }
        1 -> {
          push = pcsPushNotificationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("push",
              "push", reader)
          // Clears the push bit; if only push is read, the mask ends at 0xfffffffd, which is not
          // the all-present value, so the reflective path is taken.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          email = pcsEmailNotificationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
              "email", reader)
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
    // Both push and email were read, because -1 with both bits cleared (0xfffffffd and 0xfffffffb)
    // gives 0xfffffff9, so no defaults are needed and the non-null assertions hold.
    @Suppress("UNCHECKED_CAST")
    if (mask0 == 0xfffffff9.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PcsNotificationSettingRequest(
          sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
          push = push!!,
          email = email!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<PcsNotificationSettingRequest> =
          this.constructorRef ?: PcsNotificationSettingRequest::class.java.getDeclaredConstructor(
          String::class.java, PcsPushNotification::class.java, PcsEmailNotification::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask and the trailing null marker let the constructor substitute defaults for push or
      // email while their bits are still set; sid is still required on this path.
      return localConstructor.newInstance(
          sid ?: throw Util.missingProperty("sid", "sid", reader),
          push,
          email,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PcsNotificationSettingRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each value's null handling is left to its delegate adapter, and the keys always come out in
    // the order sid, push, email.
    writer.beginObject()
    writer.name("sid")
    stringAdapter.toJson(writer, value_.sid)
    writer.name("push")
    pcsPushNotificationAdapter.toJson(writer, value_.push)
    writer.name("email")
    pcsEmailNotificationAdapter.toJson(writer, value_.email)
    writer.endObject()
  }
}
