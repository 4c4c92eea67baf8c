/*
 * Reads and writes PreactivationsResponse, whose single property is a list of Preactivation
 * objects. Each list element is parsed by the Preactivation adapter that Moshi supplies for the
 * parameterized list type. When the key is present, fromJson calls the primary constructor. When
 * it is absent, fromJson calls a cached reflected defaults constructor so that the class's own
 * default is used.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PreactivationsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreactivationsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("preactivations")

  private val listOfPreactivationAdapter: JsonAdapter<List<Preactivation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Preactivation::class.java),
      emptySet(), "preactivations")

  @Volatile
  private var constructorRef: Constructor<PreactivationsResponse>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PreactivationsResponse").append(')') }

  override fun fromJson(reader: JsonReader): PreactivationsResponse {
    reader.beginObject()
    var preactivations: List<Preactivation>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          preactivations = listOfPreactivationAdapter.fromJson(reader)
          if (preactivations == null) {
              // An explicit JSON null is an error, unlike an absent key, which falls back to the
              // default.
              throw Util.unexpectedNull("preactivations", "preactivations", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the key read, bit 0 is cleared and mask0 equals 0xfffffffe. Otherwise mask0 stays -1,
    // and the set bit 0 tells the constructor to supply preactivations itself.
    return if (mask0 == 0xfffffffe.toInt()) {
        PreactivationsResponse(
      preactivations = preactivations as List<Preactivation>
    )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          PreactivationsResponse::class.java.getDeclaredConstructor(List::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
      // Here preactivations is null and mask0 is -1, and the null marker argument completes the
      // signature.
      localConstructor.newInstance(preactivations, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreactivationsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preactivations")
    listOfPreactivationAdapter.toJson(writer, value_.preactivations)
    writer.endObject()
  }
}
