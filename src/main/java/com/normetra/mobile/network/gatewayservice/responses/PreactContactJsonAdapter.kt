/*
 * Converts PreactContact to and from a JSON object with the string keys firstName, lastName and
 * phone, all read and written through one nullable String adapter. fromJson marks each key it sees
 * in a bit mask. When all three keys appeared, it calls the constructor directly. Otherwise it
 * uses a cached reflective default-argument constructor, so absent keys take their defaults.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PreactContactJsonAdapter(moshi: Moshi) : JsonAdapter<PreactContact>() {
  /**
   * The index order of these names (firstName 0, lastName 1, phone 2) must match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "phone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firstName")

  @Volatile
  private var constructorRef: Constructor<PreactContact>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PreactContact").append(')') }

  override fun fromJson(reader: JsonReader): PreactContact {
    var firstName: String? = null
    var lastName: String? = null
    var phone: String? = null
    // Bits 0 to 2 start set and are cleared as firstName, lastName and phone are read. A repeated
    // key overwrites the earlier value and clears the same bit again.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          phone = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Names outside options return -1. skipValue consumes the whole value, including nested
          // objects or arrays, so the loop resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has exactly bits 0 to 2 cleared, meaning all three keys were present. With phone
    // missing, the mask is 0xfffffffc and construction goes through reflection.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters present, invoke the constructor.
      return PreactContact(
        firstName = firstName,
        lastName = lastName,
        phone = phone
      )
    }

    // The lookup matches three Strings, the Int mask and the marker type. The mask tells the
    // constructor which parameters to default.
    val localConstructor: Constructor<PreactContact> = this.constructorRef ?:
        PreactContact::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        firstName,
        lastName,
        phone,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreactContact?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("firstName")
    nullableStringAdapter.toJson(writer, value_.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value_.lastName)
    writer.name("phone")
    nullableStringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
