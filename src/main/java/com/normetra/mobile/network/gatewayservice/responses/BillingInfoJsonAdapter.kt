/*
 * Converts between JSON objects and BillingInfo values with Moshi, requiring price and treating
 * paymentDetails as optional. fromJson tracks in a bit mask whether paymentDetails appeared. If it
 * did, the constructor is called directly; otherwise a reflectively found defaults constructor,
 * cached in constructorRef, supplies its declared default. toJson writes both keys in a fixed
 * order.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BillingInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BillingInfo>() {

  private val options: JsonReader.Options = JsonReader.Options.of("price", "paymentDetails")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "price")

  private val nullablePaymentDetailsAdapter: JsonAdapter<PaymentDetails?> =
      moshi.adapter(PaymentDetails::class.java, emptySet(), "paymentDetails")

  @Volatile
  private var constructorRef: Constructor<BillingInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BillingInfo)"

  override fun fromJson(reader: JsonReader): BillingInfo = reader.run {
    reader.beginObject()
    var price: String? = null
    var paymentDetails: PaymentDetails? = null
    // Only bit 1, the constructor position of paymentDetails, is ever cleared; bit 0 for price
    // stays set since price is required.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> price = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("price", "price", reader)
        1 -> {
          paymentDetails = nullablePaymentDetailsAdapter.fromJson(reader)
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
    // 0xfffffffd is every bit but bit 1, so this is true exactly when a paymentDetails key
    // appeared, even with a null value.
    if (mask0 == 0xfffffffd.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      BillingInfo(
          price = price ?: throw Util.missingProperty("price", "price", reader),
          paymentDetails = paymentDetails
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default primitive
      // values)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BillingInfo> =
          this@BillingInfoJsonAdapter.constructorRef ?: BillingInfo::class.java.
          getDeclaredConstructor(String::class.java, PaymentDetails::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this@BillingInfoJsonAdapter.constructorRef = it
          }
      // Reached only when paymentDetails was absent; bit 1 still being set makes the constructor
      // use its declared default rather than the null local.
      localConstructor.newInstance(
          price ?: throw Util.missingProperty("price", "price", reader),
          paymentDetails,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BillingInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.run {
      beginObject()
      name("price")
      stringAdapter.toJson(writer, value_.price)
      name("paymentDetails")
      nullablePaymentDetailsAdapter.toJson(writer, value_.paymentDetails)
      endObject()
    }
  }
}
