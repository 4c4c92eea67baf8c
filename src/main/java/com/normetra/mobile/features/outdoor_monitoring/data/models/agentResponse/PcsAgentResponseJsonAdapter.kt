/*
 * Reads and writes PcsAgentResponse as a JSON object. The six fields from to_uid through sent_date
 * are required: an explicit null fails at once, and a missing key fails after the object ends. The
 * other six are optional, and mask0 records which of them were present. When all six appeared,
 * fromJson calls the constructor directly. Otherwise it calls Kotlin's default-argument
 * constructor through reflection so that absent fields take their declared defaults. That
 * reflective constructor is looked up once and cached in constructorRef.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.agentResponse

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.time.LocalDateTime

/** Moshi `JsonAdapter` para [PcsAgentResponse]. */
class PcsAgentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PcsAgentResponse>() {
  /**
   * These positions drive selectName in fromJson. From position 6 on, each key is optional and its
   * index equals the mask bit it clears, so category at 7 clears bit 7.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "to_uid",
      "agent_uid",
      "eventId",
      "subject",
      "body",
      "sent_date",
      "critical",
      "category",
      "delivered",
      "is_duplicated",
      "is_skipped",
      "image_urls",
    )
  /**
   * Shared by to_uid, agent_uid and eventId. The last argument only names the field in errors.
   */
  private val longAdapter: JsonAdapter<Long> =
    moshi.adapter(Long::class.java, emptySet(), "toUid")
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "subject")
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
    moshi.adapter(LocalDateTime::class.java, emptySet(), "sentDate")
  /**
   * Shared by critical, delivered, is_duplicated and is_skipped, all of which accept JSON null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "critical")
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "category")
  /**
   * A non-nullable list adapter: image_urls may be absent as a key, but a present null value is
   * rejected.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
    moshi.adapter<List<String>>(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "imageUrls",
    )

  @Volatile
  private var constructorRef: Constructor<PcsAgentResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(PcsAgentResponse)"

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): PcsAgentResponse {
    var toUid: Long? = null
    var agentUid: Long? = null
    var eventId: Long? = null
    var subject: String? = null
    var body: String? = null
    var sentDate: LocalDateTime? = null
    var critical: Boolean? = null
    var category: String? = null
    var delivered: Boolean? = null
    var isDuplicated: Boolean? = null
    var isSkipped: Boolean? = null
    var imageUrls: List<String>? = null
    // All bits start set, meaning "use the default", and each optional key clears its own bit when
    // read. For example, reading critical ANDs the mask with 0xFFFFFFBF, which clears bit 6 and
    // turns -1 into -65.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          toUid =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("toUid", "to_uid", reader)
        }

        1 -> {
          agentUid =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("agentUid", "agent_uid", reader)
        }

        2 -> {
          eventId =
            longAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("eventId", "eventId", reader)
        }

        3 -> {
          subject =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("subject", "subject", reader)
        }

        4 -> {
          body =
            stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("body", "body", reader)
        }

        5 -> {
          sentDate =
            localDateTimeAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("sentDate", "sent_date", reader)
        }

        6 -> {
          // An explicit null still clears the bit, so null is passed on and overrides the declared
          // default.
          critical = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFBF.toInt()
        }

        7 -> {
          category = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFF7F.toInt()
        }

        8 -> {
          delivered = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFEFF.toInt()
        }

        9 -> {
          isDuplicated = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFDFF.toInt()
        }

        10 -> {
          isSkipped = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFBFF.toInt()
        }

        11 -> {
          imageUrls =
            listOfStringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("imageUrls", "image_urls", reader)
          // The bit is cleared only after the null check, because a null image_urls throws first.
          mask0 = mask0 and 0xFFFFF7FF.toInt()
        }

        -1 -> {
          // Unknown keys are skipped along with their values and leave the mask unchanged.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4033 is -1 with bits 6 to 11 cleared (0x40+0x80+0x100+0x200+0x400+0x800 = 4032). That
    // happens only when all six optional keys were read, so no defaults are needed and the plain
    // constructor runs.
    if (mask0 == -4033) {
      @Suppress("UNCHECKED_CAST")
      return PcsAgentResponse(
        toUid = toUid ?: throw Util.missingProperty("toUid", "to_uid", reader),
        agentUid = agentUid ?: throw Util.missingProperty("agentUid", "agent_uid", reader),
        eventId = eventId ?: throw Util.missingProperty("eventId", "eventId", reader),
        subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader),
        sentDate = sentDate ?: throw Util.missingProperty("sentDate", "sent_date", reader),
        critical = critical,
        category = category,
        delivered = delivered,
        isDuplicate = isDuplicated,
        isSkipped = isSkipped,
        imageUrls = imageUrls as List<String>,
      )
    } else {
      // At least one optional key was missing. The default-argument constructor takes every
      // parameter plus the int mask and a marker argument, and it fills in defaults for each
      // parameter whose bit is still set.
      val localConstructor = this.constructorRef
      val constructor =
        localConstructor
          ?: PcsAgentResponse::class.java.getDeclaredConstructor(
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            Long::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            LocalDateTime::class.java,
            Boolean::class.javaObjectType,
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            List::class.java,
            Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
      // Required fields are checked on this path too, so a missing required key still fails when
      // optional keys are also absent.
      val toUidInputValue =
        toUid ?: throw Util.missingProperty("toUid", "to_uid", reader)
      val agentUidInputValue =
        agentUid ?: throw Util.missingProperty("agentUid", "agent_uid", reader)
      val eventIdInputValue =
        eventId ?: throw Util.missingProperty("eventId", "eventId", reader)
      val subjectInputValue =
        subject ?: throw Util.missingProperty("subject", "subject", reader)
      val bodyInputValue =
        body ?: throw Util.missingProperty("body", "body", reader)
      val sentDateInputValue =
        sentDate ?: throw Util.missingProperty("sentDate", "sent_date", reader)
      // The argument order must match the parameter types given to getDeclaredConstructor above; a
      // mismatch fails at runtime, not at compile time.
      return constructor.newInstance(
        toUidInputValue, // toUid
        agentUidInputValue,
        eventIdInputValue,
        subjectInputValue,
        bodyInputValue,
        sentDateInputValue,
        critical, // critical
        category, // category
        delivered, // delivered
        isDuplicated, // isDuplicated
        isSkipped, // isSkipped
        imageUrls, // imageUrls
        mask0, // mask0
        null, // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(
    writer: JsonWriter,
    value_: PcsAgentResponse?,
  ) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written in a fixed order, optional ones included; null optional values follow
    // the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("to_uid")
    longAdapter.toJson(writer, value_.toUid)
    writer.name("agent_uid")
    longAdapter.toJson(writer, value_.agentUid)
    writer.name("eventId")
    longAdapter.toJson(writer, value_.eventId)
    writer.name("subject")
    stringAdapter.toJson(writer, value_.subject)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.name("sent_date")
    localDateTimeAdapter.toJson(writer, value_.sentDate)
    writer.name("critical")
    nullableBooleanAdapter.toJson(writer, value_.critical)
    writer.name("category")
    nullableStringAdapter.toJson(writer, value_.category)
    writer.name("delivered")
    nullableBooleanAdapter.toJson(writer, value_.delivered)
    // The JSON key is is_duplicated while the property is isDuplicate; fromJson maps it back
    // through the isDuplicated local.
    writer.name("is_duplicated")
    nullableBooleanAdapter.toJson(writer, value_.isDuplicate)
    writer.name("is_skipped")
    nullableBooleanAdapter.toJson(writer, value_.isSkipped)
    writer.name("image_urls")
    listOfStringAdapter.toJson(writer, value_.imageUrls)
    writer.endObject()
  }
}
