/*
 * Reads and writes Error objects as JSON through Moshi. type, status and title are required, with
 * status read as a BigDecimal, while detail, instance, name and value are optional and each clears
 * its own bit in a mask when seen. fromJson then calls the ordinary constructor when all four
 * optional names appeared, or the cached synthetic defaults constructor otherwise, so that absent
 * ones take their defaults. toJson writes all seven properties in the same order as the options
 * list.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.math.BigDecimal

class ErrorJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Error>() {
  /**
   * selectName maps these seven names to indices 0 to 6, which the branches in fromJson depend on,
   * so the order must stay in step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "status", "title",
      "detail", "instance", "name", "value")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * The adapter comes from the supplied Moshi instance, so how status numbers are parsed and
   * written depends on what that instance provides for BigDecimal.
   */
  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "detail")

  // Cached synthetic defaults constructor, looked up on first use
  @Volatile
  private var constructorRef: Constructor<Error>? = null

  /**
   * Capacity 27 is the exact length: 21 for the prefix, 5 for the class name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Error").append(')') }

  override fun fromJson(reader: JsonReader): Error {
    var type: String? = null
    var status: BigDecimal? = null
    var title: String? = null
    var detail: String? = null
    var instance: String? = null
    var name: String? = null
    var value: String? = null
    // The optional fields at indices 3 to 6 use bits 0x8 to 0x40; bits 0x1 to 0x4, for the
    // required fields, are never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        // A JSON null for status fails immediately, whereas a missing status is reported only
        // after the object has ended.
        1 -> status = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
            "status", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> {
          detail = nullableStringAdapter.fromJson(reader)
          // Unset the bit for detail
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          instance = nullableStringAdapter.fromJson(reader)
          // Unset the bit for instance
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          name = nullableStringAdapter.fromJson(reader)
          // Unset the bit for name
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          value = nullableStringAdapter.fromJson(reader)
          // Unset the bit for value
          mask0 = mask0 and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // -121 is -1 with 0x8, 0x10, 0x20 and 0x40 cleared, which together make 0x78, or 120. If only
    // detail and name are sent, the mask is -1 and not 0x28, giving -41, so the reflective path
    // supplies defaults for instance and value.
    if (mask0 == -121) {
      // All parameters with defaults are present, invoke the constructor directly
      return Error(
          type = type ?: throw Util.missingProperty("type", "type", reader),
          status = status ?: throw Util.missingProperty("status", "status", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          detail = detail,
          instance = instance,
          name = name,
          value = value
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Error> = this.constructorRef ?:
          Error::class.java.getDeclaredConstructor(String::class.java, BigDecimal::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Cached after the first reflective lookup; concurrent first calls may each store an
          // equivalent constructor.
          this.constructorRef = it }
      // Arguments follow the constructor's parameter order, then the mask, then null for the
      // marker parameter.
      return localConstructor.newInstance(
          type ?: throw Util.missingProperty("type", "type", reader),
          status ?: throw Util.missingProperty("status", "status", reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          detail,
          instance,
          name,
          value,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Error?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Optional properties are written even when null; the writer's serializeNulls setting decides
    // whether those entries appear.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("status")
    bigDecimalAdapter.toJson(writer, value_.status)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("detail")
    nullableStringAdapter.toJson(writer, value_.detail)
    writer.name("instance")
    nullableStringAdapter.toJson(writer, value_.instance)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("value")
    nullableStringAdapter.toJson(writer, value_.value)
    writer.endObject()
  }
}
