/*
 * Reads and writes a Preactivation as a JSON object with Moshi. fromJson walks the object key by
 * key, matches each name against options and hands the value to the adapter for that property's
 * type. Meanwhile a bit mask records which of the keys with constructor defaults were seen. When
 * both of those keys were seen, the primary constructor is called. Otherwise a reflected defaults
 * constructor is looked up once, cached in constructorRef and called with the mask. toJson writes
 * all seven properties back in a fixed order.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PreactivationJsonAdapter(moshi: Moshi) : JsonAdapter<Preactivation>() {
  /**
   * These indexes are the values selectName returns, so their order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("preactivationId",
      "capabilityPlanId", "capabilityPlanDetails", "accountId", "billingInfo", "monitoringLocation",
      "validationStatus")

  /**
   * This one String adapter is shared by preactivationId, capabilityPlanId and accountId, and each
   * branch that uses it turns a null result into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "preactivationId")

  private val nullableCapabilityPlanDetailsAdapter: JsonAdapter<CapabilityPlanDetails?> =
      moshi.adapter(CapabilityPlanDetails::class.java, emptySet(), "capabilityPlanDetails")

  private val billingInfoAdapter: JsonAdapter<BillingInfo> = moshi.adapter(BillingInfo::class.java,
      emptySet(), "billingInfo")

  private val preactMonitoringLocationAdapter:
      JsonAdapter<PreactMonitoringLocation> = moshi.adapter(PreactMonitoringLocation::class.java,
      emptySet(), "monitoringLocation")

  private val nullableValidationStatusAdapter: JsonAdapter<ValidationStatus?> =
      moshi.adapter(ValidationStatus::class.java, emptySet(), "validationStatus")

  /**
   * The reflected constructor is cached here. Concurrent first calls may each look it up, and
   * whichever result is stored is the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Preactivation>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("Preactivation").append(')') }

  /**
   * Throws if a required key is absent or holds JSON null, while capabilityPlanDetails and
   * validationStatus may be null or absent. A repeated key overwrites the earlier value, and keys
   * not in options are skipped along with their values.
   */
  override fun fromJson(reader: JsonReader): Preactivation {
    reader.beginObject()
    var preactivationId: String? = null
    var capabilityPlanId: String? = null
    var capabilityPlanDetails: CapabilityPlanDetails? = null
    var accountId: String? = null
    var billingInfo: BillingInfo? = null
    var monitoringLocation: PreactMonitoringLocation? = null
    var validationStatus: ValidationStatus? = null
    // All bits start set; a bit stands for the constructor parameter at its index (bit 2 for
    // capabilityPlanDetails, bit 6 for validationStatus), and clearing it marks that key as present
    // so its own value is used instead of the constructor default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          preactivationId = stringAdapter.fromJson(reader)
          if (preactivationId == null) {
              throw Util.unexpectedNull("preactivationId",
                                        "preactivationId", reader)
          }
        }
        1 -> {
          capabilityPlanId = stringAdapter.fromJson(reader)
          if (capabilityPlanId == null) {
              throw Util.unexpectedNull("capabilityPlanId",
                                        "capabilityPlanId", reader)
          }
        }
        2 -> {
          capabilityPlanDetails = nullableCapabilityPlanDetailsAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null is passed
          // through instead of the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          accountId = stringAdapter.fromJson(reader)
          if (accountId == null) {
              throw Util.unexpectedNull("accountId", "accountId", reader)
          }
        }
        4 -> {
          billingInfo = billingInfoAdapter.fromJson(reader)
          if (billingInfo == null) {
              throw Util.unexpectedNull("billingInfo", "billingInfo",
                                        reader)
          }
        }
        5 -> {
          monitoringLocation = preactMonitoringLocationAdapter.fromJson(reader)
          if (monitoringLocation == null) {
              throw Util.unexpectedNull("monitoringLocation",
                                        "monitoringLocation", reader)
          }
        }
        6 -> {
          validationStatus = nullableValidationStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffbb means bits 2 and 6 were cleared, so every parameter with a default was supplied
    // and the plain constructor can be called.
    if (mask0 == 0xffffffbb.toInt()) {
        // Required values are checked here rather than in the loop, so an absent key surfaces as a
        // missing-property error that names it.
        return Preactivation(
        preactivationId = preactivationId ?: throw Util.missingProperty("preactivationId",
                "preactivationId", reader),
        capabilityPlanId = capabilityPlanId ?: throw Util.missingProperty("capabilityPlanId",
                "capabilityPlanId", reader),
        capabilityPlanDetails = capabilityPlanDetails,
        accountId = accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        billingInfo = billingInfo ?: throw Util.missingProperty("billingInfo", "billingInfo",
                reader),
        monitoringLocation = monitoringLocation ?:
                throw Util.missingProperty("monitoringLocation", "monitoringLocation", reader),
        validationStatus = validationStatus
      )
    } else {
      // The signature is the declared parameters followed by an Int mask and the marker type,
      // which is how Kotlin compiles a constructor with default arguments. If they don't match,
      // getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Preactivation::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              CapabilityPlanDetails::class.java, String::class.java, BillingInfo::class.java,
              PreactMonitoringLocation::class.java, ValidationStatus::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                  this.constructorRef = it }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // defaulted parameters to compute itself.
      return localConstructor.newInstance(
        preactivationId ?: throw Util.missingProperty("preactivationId", "preactivationId", reader),
        capabilityPlanId ?: throw Util.missingProperty("capabilityPlanId", "capabilityPlanId",
            reader),
        capabilityPlanDetails,
        accountId ?: throw Util.missingProperty("accountId", "accountId", reader),
        billingInfo ?: throw Util.missingProperty("billingInfo", "billingInfo", reader),
        monitoringLocation ?:
            throw Util.missingProperty("monitoringLocation", "monitoringLocation", reader),
        validationStatus,
        mask0,
      null)
    }
  }

  /**
   * Every property is written, nullable ones included. Whether a null capabilityPlanDetails or
   * validationStatus appears in the output follows the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Preactivation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("preactivationId")
    stringAdapter.toJson(writer, value_.preactivationId)
    writer.name("capabilityPlanId")
    stringAdapter.toJson(writer, value_.capabilityPlanId)
    writer.name("capabilityPlanDetails")
    nullableCapabilityPlanDetailsAdapter.toJson(writer, value_.capabilityPlanDetails)
    writer.name("accountId")
    stringAdapter.toJson(writer, value_.accountId)
    writer.name("billingInfo")
    billingInfoAdapter.toJson(writer, value_.billingInfo)
    writer.name("monitoringLocation")
    preactMonitoringLocationAdapter.toJson(writer, value_.monitoringLocation)
    writer.name("validationStatus")
    nullableValidationStatusAdapter.toJson(writer, value_.validationStatus)
    writer.endObject()
  }
}
