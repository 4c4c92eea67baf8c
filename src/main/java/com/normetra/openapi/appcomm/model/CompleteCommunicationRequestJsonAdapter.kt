/*
 * Converts CompleteCommunicationRequest to and from JSON objects through Moshi. fromJson reads
 * names in any order into locals, requires messageType as a non-null string, and records in a
 * bitmask which of the four optional properties appeared. It then calls the ordinary constructor
 * when all four were seen, or else the Kotlin synthetic defaults constructor so the absent ones
 * take their declared defaults. That reflective constructor is looked up once and cached in
 * constructorRef. toJson writes all five properties in a fixed order.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CompleteCommunicationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CompleteCommunicationRequest>() {
  /**
   * selectName returns a name's position in this list, so this order must match the branch numbers
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageType", "accountId",
      "locationId", "mobileDeviceId", "completionKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "accountId")

  // Cached synthetic defaults constructor, looked up on first use
  @Volatile
  private var constructorRef: Constructor<CompleteCommunicationRequest>? = null

  /**
   * Capacity 50 is the exact length: 21 for the prefix, 28 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("CompleteCommunicationRequest").append(')') }

  override fun fromJson(reader: JsonReader): CompleteCommunicationRequest {
    var messageType: String? = null
    var accountId: String? = null
    var locationId: String? = null
    var mobileDeviceId: String? = null
    var completionKey: String? = null
    // Starts with every bit set; a bit still set when the synthetic constructor is called tells it
    // to use that parameter's default. Bit 0x1, for messageType, is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> messageType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageType",
            "messageType", reader)
        1 -> {
          // An explicit JSON null still clears the bit, so null is passed instead of the declared
          // default.
          accountId = nullableStringAdapter.fromJson(reader)
          // Unset the bit for accountId
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          locationId = nullableStringAdapter.fromJson(reader)
          // Unset the bit for locationId
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          mobileDeviceId = nullableStringAdapter.fromJson(reader)
          // Unset the bit for mobileDeviceId
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          completionKey = nullableStringAdapter.fromJson(reader)
          // Unset the bit for completionKey
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // -31 is -1 with bits 0x2, 0x4, 0x8 and 0x10 cleared, meaning every optional name was seen;
    // with only accountId sent the mask is -3, and the reflective path runs.
    if (mask0 == -31) {
      // All parameters with defaults are present, invoke the constructor directly
      return CompleteCommunicationRequest(
          messageType = messageType ?: throw Util.missingProperty("messageType", "messageType",
              reader),
          accountId = accountId,
          locationId = locationId,
          mobileDeviceId = mobileDeviceId,
          completionKey = completionKey
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CompleteCommunicationRequest> = this.constructorRef ?:
          CompleteCommunicationRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Concurrent first calls may each look the constructor up and store it; the stored
          // results are equivalent.
          this.constructorRef = it }
      // Arguments follow the declared parameter order, then the mask, then null for the marker
      // slot; an absent messageType throws here, after the whole object has been consumed.
      return localConstructor.newInstance(
          messageType ?: throw Util.missingProperty("messageType", "messageType", reader),
          accountId,
          locationId,
          mobileDeviceId,
          completionKey,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CompleteCommunicationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written, nulls included; whether null entries reach the output depends on
    // the writer's serializeNulls setting.
    writer.name("messageType")
    stringAdapter.toJson(writer, value_.messageType)
    writer.name("accountId")
    nullableStringAdapter.toJson(writer, value_.accountId)
    writer.name("locationId")
    nullableStringAdapter.toJson(writer, value_.locationId)
    writer.name("mobileDeviceId")
    nullableStringAdapter.toJson(writer, value_.mobileDeviceId)
    writer.name("completionKey")
    nullableStringAdapter.toJson(writer, value_.completionKey)
    writer.endObject()
  }
}
