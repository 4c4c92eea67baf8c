/*
 * Converts between JSON objects and CommunicationMetadata, which has a required string dateArrived
 * and an optional nullable Boolean isReadByUser. fromJson clears bit 1 of a mask when isReadByUser
 * appears. It builds the object directly in that case, or through a cached reflective defaults
 * constructor when the name is absent, so the class's declared default can apply. toJson writes
 * both names every time.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class CommunicationMetadataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CommunicationMetadata>() {
  /**
   * The index selectName returns follows this order: 0 for dateArrived and 1 for isReadByUser,
   * which is also the bit cleared below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("dateArrived", "isReadByUser")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "dateArrived")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isReadByUser")

  @Volatile
  private var constructorRef: Constructor<CommunicationMetadata>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("CommunicationMetadata").append(')') }

  override fun fromJson(reader: JsonReader): CommunicationMetadata {
    var _mask0 = -1
    var dateArrived: String? = null
    var isReadByUser: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          dateArrived = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateArrived",
              "dateArrived", reader)
        }
        1 -> {
          isReadByUser = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 1 gives 0xfffffffd, i.e. -3, marking isReadByUser as supplied, so an
          // explicit JSON null is passed on as null.
          _mask0 = _mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only a present isReadByUser leads here. A missing dateArrived still throws missingProperty
    // in either branch, and a JSON null for it has already thrown unexpectedNull inside the loop.
    if (_mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CommunicationMetadata(
        dateArrived = dateArrived ?: throw Util.missingProperty("dateArrived", "dateArrived",
            reader),
        isReadByUser = isReadByUser
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, then the
      // non-default constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CommunicationMetadata> =
          this.constructorRef ?: CommunicationMetadata::class.java.getDeclaredConstructor(
              String::class.java,
              Boolean::class.javaObjectType,
              Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // Here the mask is still -1; bit 1 set tells the synthetic constructor to use isReadByUser's
      // declared default.
      return localConstructor.newInstance(
          dateArrived ?: throw Util.missingProperty("dateArrived", "dateArrived", reader),
          isReadByUser,
          _mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommunicationMetadata?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("dateArrived")
    stringAdapter.toJson(writer, value_.dateArrived)
    writer.name("isReadByUser")
    // A null isReadByUser is written as null, subject to the writer's serializeNulls setting.
    nullableBooleanAdapter.toJson(writer, value_.isReadByUser)
    writer.endObject()
  }
}
