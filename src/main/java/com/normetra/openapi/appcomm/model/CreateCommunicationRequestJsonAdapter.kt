/*
 * Maps CreateCommunicationRequest to and from JSON through Moshi. fromJson requires accountId,
 * locationId, mobileDeviceId and messageType as non-null strings and treats templateValues as the
 * only optional property, tracking whether it appeared in a bitmask. When templateValues was read,
 * the regular constructor is called; otherwise the cached synthetic defaults constructor is
 * invoked so its default applies. toJson emits the five properties in a fixed order, using one
 * shared string adapter for the four required fields.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreateCommunicationRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreateCommunicationRequest>() {
  /**
   * selectName returns the index in this list, so the order here must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("accountId", "locationId",
      "mobileDeviceId", "messageType", "templateValues")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "accountId")

  /**
   * Moshi's adapter for Any yields maps, lists, strings, Double numbers, booleans or null, so
   * templateValues keeps whatever JSON shape arrived.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "templateValues")

  // Cached synthetic defaults constructor, looked up on first use
  @Volatile
  private var constructorRef: Constructor<CreateCommunicationRequest>? = null

  /**
   * Capacity 48 is the exact length: 21 for the prefix, 26 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CreateCommunicationRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreateCommunicationRequest {
    var accountId: String? = null
    var locationId: String? = null
    var mobileDeviceId: String? = null
    var messageType: String? = null
    var templateValues: Any? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required field fails at once with unexpectedNull, while an absent
        // field is only detected after endObject, through missingProperty.
        0 -> accountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accountId",
            "accountId", reader)
        1 -> locationId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationId",
            "locationId", reader)
        2 -> mobileDeviceId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("mobileDeviceId", "mobileDeviceId", reader)
        3 -> messageType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("messageType", "messageType", reader)
        4 -> {
          // Sending templateValues as JSON null still clears the bit, so null is passed rather
          // than the default.
          templateValues = nullableAnyAdapter.fromJson(reader)
          // Unset the bit for templateValues
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // -17 equals -1 with only bit 0x10 cleared; if templateValues never appeared, the mask stays
    // -1, and the reflective call is told to use its default.
    if (mask0 == -17) {
      // All parameters with defaults are present, invoke the constructor directly
      return CreateCommunicationRequest(
          accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          locationId = locationId ?: throw Util.missingProperty("locationId", "locationId", reader),
          mobileDeviceId = mobileDeviceId ?:
              throw Util.missingProperty("mobileDeviceId", "mobileDeviceId", reader),
          messageType = messageType ?: throw Util.missingProperty("messageType", "messageType",
              reader),
          templateValues = templateValues
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CreateCommunicationRequest> = this.constructorRef ?:
          CreateCommunicationRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Any::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Cached so the reflective lookup happens only on the first call that needs it;
          // concurrent first calls may each store an equivalent constructor.
          this.constructorRef = it }
      // Required values are checked for absence before the call; the mask and then a null for the
      // marker parameter follow the five property values.
      return localConstructor.newInstance(
          accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
          locationId ?: throw Util.missingProperty("locationId", "locationId", reader),
          mobileDeviceId ?: throw Util.missingProperty("mobileDeviceId", "mobileDeviceId", reader),
          messageType ?: throw Util.missingProperty("messageType", "messageType", reader),
          templateValues,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreateCommunicationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("locationId")
    stringAdapter.toJson(writer, value_.locationId)
    writer.name("mobileDeviceId")
    stringAdapter.toJson(writer, value_.mobileDeviceId)
    writer.name("messageType")
    stringAdapter.toJson(writer, value_.messageType)
    // templateValues is written even when null; Moshi drops that entry unless the writer
    // serializes nulls.
    writer.name("templateValues")
    nullableAnyAdapter.toJson(writer, value_.templateValues)
    writer.endObject()
  }
}
