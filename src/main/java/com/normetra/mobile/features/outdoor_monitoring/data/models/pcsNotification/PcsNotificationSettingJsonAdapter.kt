/*
 * Maps the notification-setting JSON (user_id, sid, push, email, created_at, updated_at) to and
 * from PcsNotificationSetting. fromJson accepts keys in any order and skips unknown ones. It hands
 * the nested push and email objects to adapters taken from the same Moshi. A bit mask tracks which
 * optional keys were present and chooses between the plain constructor and a reflective one that
 * applies defaults. userId has no bit and must be present.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

internal class PcsNotificationSettingJsonAdapter(moshi: Moshi) : JsonAdapter<PcsNotificationSetting>() {

  /**
   * Index order here drives the when branches in fromJson, from 0 for user_id up to 5 for
   * updated_at.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of("user_id", "sid", "push", "email", "created_at", "updated_at")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sid")

  private val pcsPushNotificationAdapter: JsonAdapter<PcsPushNotification> =
    moshi.adapter(PcsPushNotification::class.java, emptySet(), "push")


  private val pcsEmailNotificationAdapter: JsonAdapter<PcsEmailNotification> =
    moshi.adapter<PcsEmailNotification>(PcsEmailNotification::class.java, emptySet(), "email")
  /**
   * One adapter serves both timestamps, so the Moshi passed in must be able to supply an adapter
   * for LocalDateTime.
   */
  private val nullableLocalDateTimeAdapter: JsonAdapter<LocalDateTime?> =
    moshi.adapter(LocalDateTime::class.java, emptySet(), "createdAt")

  @Volatile
  private var constructorRef: Constructor<PcsNotificationSetting>? = null


  override fun toString(): String = buildString(44) {
    append("GeneratedJsonAdapter(").append("PcsNotificationSetting").append(')')
  }

  override fun fromJson(reader: JsonReader): PcsNotificationSetting {
    var userId: String? = null
    var sid: String? = null
    var push: PcsPushNotification? = null
    var email: PcsEmailNotification? = null
    var createdAt: LocalDateTime? = null
    var updatedAt: LocalDateTime? = null
    // Each cleared bit marks a property read from the JSON; unset ones take the constructor defaults.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // userId never touches mask0 because it has no default. If it is absent, missingProperty
        // is thrown after the loop instead of falling back to a default.
        0 -> userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "user_id", reader)
        1 -> {
          // A JSON null is kept and still clears bit 1, so an explicit null for sid overrides any
          // default the constructor would apply.
          sid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          push = pcsPushNotificationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("push", "push", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          email = pcsEmailNotificationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email","email",reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          createdAt = nullableLocalDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          updatedAt = nullableLocalDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()

    // ~0x3e means bits 1 through 5 are all cleared, that is, every optional key was present. Bit 0
    // is never used because userId carries no default.
    if (mask0 == 0x3e.inv()) {
      return PcsNotificationSetting(
        userId = userId ?: throw Util.missingProperty("userId", "user_id", reader),
        sid = sid,
        push = push as PcsPushNotification,
        email = email as PcsEmailNotification,
        createdAt = createdAt,
        updatedAt = updatedAt
      )
    }
    // The parameter types must follow the constructor's property order, then the Int mask and the
    // marker. Adding, removing or reordering properties of PcsNotificationSetting means changing
    // this list.
    val localConstructor: Constructor<PcsNotificationSetting> = this.constructorRef
      ?: PcsNotificationSetting::class.java.getDeclaredConstructor(
        String::class.java,
        String::class.java,
        PcsPushNotification::class.java,
        PcsEmailNotification::class.java,
        LocalDateTime::class.java,
        LocalDateTime::class.java,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // For example, a body with only user_id and push leaves mask0 as ~4. So sid, email, createdAt
    // and updatedAt take their defaults, even though nulls are passed for them.
    return localConstructor.newInstance(
      userId ?: throw Util.missingProperty("userId", "user_id", reader),
      sid,
      push,
      email,
      createdAt,
      updatedAt,
      mask0,
      null
    )
  }

  /**
   * All six names are written, nullable ones included. Whether a null value actually appears in
   * the output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: PcsNotificationSetting?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("user_id")
    stringAdapter.toJson(writer, value.userId)

    writer.name("sid")
    nullableStringAdapter.toJson(writer, value.sid)

    writer.name("push")
    pcsPushNotificationAdapter.toJson(writer, value.push)

    writer.name("email")
    pcsEmailNotificationAdapter.toJson(writer, value.email)

    writer.name("created_at")
    nullableLocalDateTimeAdapter.toJson(writer, value.createdAt)

    writer.name("updated_at")
    nullableLocalDateTimeAdapter.toJson(writer, value.updatedAt)


    writer.endObject()

  }
}
