/*
 * Converts between JSON objects and ApiGatewayError values using Moshi's streaming reader and
 * writer, with field adapters fetched once at construction and reused in both directions. fromJson
 * accepts keys in any order and fails when type, status or title is null or absent. It records in
 * a bit mask which of the five nullable fields appeared. It calls the constructor directly only
 * when all five appeared, and otherwise uses a reflectively found defaults constructor cached in
 * constructorRef.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiGatewayErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiGatewayError>() {

  /**
   * Position in this list is the index selectName returns, so the numbered branches in fromJson
   * must follow this same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type",
      "status",
      "title",
      "detail",
      "instance",
      "name",
      "value",
      "reason")

  private val apiGatewayErrorTypeAdapter: JsonAdapter<ApiGatewayErrorType> =
      moshi.adapter(ApiGatewayErrorType::class.java, emptySet(), "type")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "status")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * Shared by all five nullable string fields; a JSON null read through it is kept, whereas
   * fromJson throws when stringAdapter yields null for title.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "detail")

  @Volatile
  private var constructorRef: Constructor<ApiGatewayError>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ApiGatewayError)"

  override fun fromJson(reader: JsonReader): ApiGatewayError {
    return reader.run {
      beginObject()
      var type: ApiGatewayErrorType? = null
      var status: Int? = null
      var title: String? = null
      var detail: String? = null
      var instance: String? = null
      var name: String? = null
      var value: String? = null
      var reason: String? = null
      // Starts with every bit set; bits 3 to 7 match the constructor positions of detail,
      // instance, name, value and reason, and each bit is cleared when its key is read, even if
      // the value is null.
      var mask0 = -1
      while (hasNext()) {
        when (reader.selectName(options)) {
          // A key present with a JSON null fails here via unexpectedNull, while an absent key
          // fails after the loop via missingProperty.
          0 -> type = apiGatewayErrorTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("type", "type", reader)
          1 -> status = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("status", "status", reader)
          2 -> title = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("title", "title", reader)
          3 -> {
            detail = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
            instance = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffef.toInt()
          }
          5 -> {
            name = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffdf.toInt()
          }
          6 -> {
            value = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffffbf.toInt()
          }
          7 -> {
            reason = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0xffffff7f.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      // 0xffffff07 is every bit set except 3 to 7, so this holds only when all five nullable keys
      // were read; an object lacking only reason leaves bit 7 set and takes the reflective branch.
      if (mask0 == 0xffffff07.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        ApiGatewayError(
            type = type ?: throw Util.missingProperty("type", "type", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            detail = detail,
            instance = instance,
            name = name,
            value = value,
            reason = reason
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor (includes default primitive
        // values)
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<ApiGatewayError> =
            this@ApiGatewayErrorJsonAdapter.constructorRef ?: ApiGatewayError::class.java.
            getDeclaredConstructor(ApiGatewayErrorType::class.java, Int::class.javaPrimitiveType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this@ApiGatewayErrorJsonAdapter.constructorRef = it
            }
        // A set bit tells the defaults constructor to use that parameter's declared default
        // instead of the null held in the local; the trailing null fills the marker parameter.
        localConstructor.newInstance(
            type ?: throw Util.missingProperty("type", "type", reader),
            status ?: throw Util.missingProperty("status", "status", reader),
            title ?: throw Util.missingProperty("title", "title", reader),
            detail,
            instance,
            name,
            value,
            reason,
            mask0,
            null
        )
      }
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiGatewayError?) {
    // Null is refused rather than written as JSON null; a nullSafe wrapper handles null before
    // this point.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("type")
      apiGatewayErrorTypeAdapter.toJson(writer, value_.type)
      name("status")
      intAdapter.toJson(writer, value_.status)
      name("title")
      stringAdapter.toJson(writer, value_.title)
      name("detail")
      nullableStringAdapter.toJson(writer, value_.detail)
      name("instance")
      nullableStringAdapter.toJson(writer, value_.instance)
      name("name")
      nullableStringAdapter.toJson(writer, value_.name)
      name("value")
      nullableStringAdapter.toJson(writer, value_.value)
      name("reason")
      nullableStringAdapter.toJson(writer, value_.reason)
      endObject()
    }
  }
}
