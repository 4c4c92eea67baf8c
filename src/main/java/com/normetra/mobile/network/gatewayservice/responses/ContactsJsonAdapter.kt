/*
 * Converts between JSON objects and Contacts values with Moshi, reading primary and secondary as
 * lists of PreactContact through one shared list adapter. fromJson records in a bit mask which of
 * the two keys appeared. With both present it calls the constructor directly; otherwise it uses a
 * reflectively found defaults constructor cached in constructorRef, so absent lists receive their
 * declared defaults. toJson writes both keys.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ContactsJsonAdapter(moshi: Moshi) : JsonAdapter<Contacts>() {

  private val options: JsonReader.Options = JsonReader.Options.of("primary", "secondary")

  /**
   * The parameterized List type makes Moshi read each element with its adapter for PreactContact;
   * this one instance serves both keys.
   */
  private val nullableListOfPreactContactAdapter: JsonAdapter<List<PreactContact>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      PreactContact::class.java), emptySet(), "primary")

  @Volatile
  private var constructorRef: Constructor<Contacts>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Contacts)"

  override fun fromJson(reader: JsonReader): Contacts = reader.run {
    reader.beginObject()
    var primary: List<PreactContact>? = null
    var secondary: List<PreactContact>? = null
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          primary = nullableListOfPreactContactAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          secondary = nullableListOfPreactContactAdapter.fromJson(reader)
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
    // 0xfffffffc has bits 0 and 1 cleared, so both keys must have appeared; with only primary
    // present the mask is 0xfffffffe and the reflective branch runs.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Contacts(
          primary = primary,
          secondary = secondary
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default primitive
      // values)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Contacts> =
          this@ContactsJsonAdapter.constructorRef ?: Contacts::class.java.
          getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this@ContactsJsonAdapter.constructorRef = it
          }
      // A set bit tells the defaults constructor to use the declared default; for example, mask
      // 0xfffffffe keeps the parsed primary and defaults secondary.
      localConstructor.newInstance(
          primary,
          secondary,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Contacts?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("primary")
      nullableListOfPreactContactAdapter.toJson(writer, value_.primary)
      name("secondary")
      nullableListOfPreactContactAdapter.toJson(writer, value_.secondary)
      endObject()
    }
  }
}
