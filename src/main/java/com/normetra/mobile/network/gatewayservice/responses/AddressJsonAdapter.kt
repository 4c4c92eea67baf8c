/*
 * Moshi adapter for Address, whose seven fields are all nullable strings. fromJson records in a
 * bit mask which names appeared in the object. If every name was present, it calls the plain
 * constructor. Otherwise it calls the reflective defaults-aware constructor, so absent fields take
 * Address's declared defaults. toJson writes all seven names in a fixed order, passing nulls
 * through the same nullable adapter.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Address>() {
  /**
   * The option order sets the indexes selectName returns, which match the when branches and mask
   * bits 0 to 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("street1", "street2", "city",
      "state", "county", "country", "zip")

  /**
   * This one adapter is shared by all seven fields, even though it carries the street1 label.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "street1")

  @Volatile
  private var constructorRef: Constructor<Address>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Address").append(')')
    }

  override fun fromJson(reader: JsonReader): Address {
    var street1: String? = null
    var street2: String? = null
    var city: String? = null
    var state: String? = null
    var county: String? = null
    var country: String? = null
    var zip: String? = null
    // One bit per parameter; a cleared bit means the value was read from JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          street1 = nullableStringAdapter.fromJson(reader)
          // Bit 0 is cleared even when the JSON value is null, so an explicit null overrides the
          // field's default.
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          street2 = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          state = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          county = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          zip = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -128 is -1 with the low seven bits cleared (0xFFFFFF80), which happens only when every field
    // appeared at least once.
    if (mask0 == -128) {
      // All parameters were present, call the constructor directly
      return Address(
          street1 = street1,
          street2 = street2,
          city = city,
          state = state,
          county = county,
          country = country,
          zip = zip
      )
    } else {
      // Use the synthetic defaults constructor so missing parameters get their default values
      val localConstructor: Constructor<Address> = this.constructorRef
          ?: Address::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with defaults. For
      // example, if only city is missing, bit 2 stays set and the mask is -124. The trailing null
      // fills the marker parameter.
      return localConstructor.newInstance(
          street1,
          street2,
          city,
          state,
          county,
          country,
          zip,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Address?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Output order is fixed here, whatever order the fields had in the input.
    writer.beginObject()
    writer.name("street1")
    nullableStringAdapter.toJson(writer, value_.street1)
    writer.name("street2")
    nullableStringAdapter.toJson(writer, value_.street2)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value_.city)
    writer.name("state")
    nullableStringAdapter.toJson(writer, value_.state)
    writer.name("county")
    nullableStringAdapter.toJson(writer, value_.county)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value_.country)
    writer.name("zip")
    nullableStringAdapter.toJson(writer, value_.zip)
    writer.endObject()
  }
}
