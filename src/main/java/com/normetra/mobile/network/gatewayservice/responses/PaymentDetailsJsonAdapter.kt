/*
 * Converts PaymentDetails to and from a JSON object with the keys lastFour, expirationMonth,
 * expirationYear and cardBrand, and hands strings and Ints to adapters taken from the Moshi
 * instance. fromJson records which keys it sees in a bit mask. When all four keys appear, it calls
 * the constructor directly. When any key is missing, it calls Kotlin's default-argument
 * constructor through reflection, so the missing values take their defaults. The reflected
 * constructor is cached in a field shared by all calls, and toJson always writes the four keys in
 * the same order.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PaymentDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentDetails>() {
  /**
   * The order of these names sets the index that selectName returns, and that index must match the
   * branches in fromJson: 0 for lastFour through 3 for cardBrand.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastFour", "expirationMonth",
      "expirationYear", "cardBrand")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastFour")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "expirationMonth")

  @Volatile
  private var constructorRef: Constructor<PaymentDetails>? = null

  /**
   * A capacity of 36 is the exact length of the result: 21 characters of prefix, 14 for
   * PaymentDetails and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PaymentDetails").append(')') }

  override fun fromJson(reader: JsonReader): PaymentDetails {
    var lastFour: String? = null
    var expirationMonth: Int? = null
    var expirationYear: Int? = null
    var cardBrand: String? = null
    // The mask starts with every bit set, and reading a key clears its bit (bit 0 for lastFour up
    // to bit 3 for cardBrand). A key present with a JSON null still clears its bit, so an explicit
    // null is kept rather than defaulted.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastFour = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          expirationMonth = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          expirationYear = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          cardBrand = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has bits 0 to 3 all cleared, so all four keys appeared. For example, if only
    // cardBrand is missing, the mask stays 0xfffffff8 and the reflective path below runs.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters present, invoke the constructor.
      return PaymentDetails(
        lastFour = lastFour,
        expirationMonth = expirationMonth,
        expirationYear = expirationYear,
        cardBrand = cardBrand
      )
    }

    val localConstructor: Constructor<PaymentDetails> = this.constructorRef ?:
        PaymentDetails::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Passing the mask tells the constructor to use defaults for every parameter whose bit is
    // still set, and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        lastFour,
        expirationMonth,
        expirationYear,
        cardBrand,
        mask,
        null
    )
  }

  /**
   * Throws on a null value instead of writing JSON null. Null properties go to the nullable
   * adapters, and whether their keys appear then depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: PaymentDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("lastFour")
    nullableStringAdapter.toJson(writer, value_.lastFour)
    writer.name("expirationMonth")
    nullableIntAdapter.toJson(writer, value_.expirationMonth)
    writer.name("expirationYear")
    nullableIntAdapter.toJson(writer, value_.expirationYear)
    writer.name("cardBrand")
    nullableStringAdapter.toJson(writer, value_.cardBrand)
    writer.endObject()
  }
}
