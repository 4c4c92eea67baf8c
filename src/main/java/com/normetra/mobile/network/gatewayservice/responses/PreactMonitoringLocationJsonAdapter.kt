/*
 * Converts PreactMonitoringLocation to and from a JSON object whose name, address and contacts
 * keys are nullable and whose dispatcherInfo key must hold a non-null object. Nested Address,
 * Contacts and PreactDispatcherInfo values go to adapters from the Moshi instance, so
 * dispatcherInfo is parsed by whichever adapter Moshi returns for PreactDispatcherInfo. fromJson
 * tracks the keys it sees in a bit mask and builds the result directly when all four appear, or
 * through a cached reflective default-argument constructor otherwise. toJson writes the four keys
 * in a fixed order.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PreactMonitoringLocationJsonAdapter(moshi: Moshi) :
    JsonAdapter<PreactMonitoringLocation>() {
  /**
   * Positions 0 to 3 here are both the indices matched in fromJson and the bits cleared in the
   * mask.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "address", "contacts",
      "dispatcherInfo")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableAddressAdapter: JsonAdapter<Address?> = moshi.adapter(Address::class.java,
      emptySet(), "address")

  private val nullableContactsAdapter: JsonAdapter<Contacts?> = moshi.adapter(Contacts::class.java,
      emptySet(), "contacts")

  /**
   * The adapter type is non-null, so fromJson below rejects a JSON null for dispatcherInfo.
   */
  private val preactDispatcherInfoAdapter: JsonAdapter<PreactDispatcherInfo> =
      moshi.adapter(PreactDispatcherInfo::class.java, emptySet(), "dispatcherInfo")

  @Volatile
  private var constructorRef: Constructor<PreactMonitoringLocation>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PreactMonitoringLocation").append(')') }

  override fun fromJson(reader: JsonReader): PreactMonitoringLocation {
    var name: String? = null
    var address: Address? = null
    var contacts: Contacts? = null
    var dispatcherInfo: PreactDispatcherInfo? = null
    // Bits 0 to 3 map to name, address, contacts and dispatcherInfo. A bit still set at the end
    // marks a key that never appeared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          address = nullableAddressAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          contacts = nullableContactsAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // A null from the nested adapter raises the Util.unexpectedNull exception, so a parsed
          // dispatcherInfo is never null. An absent key is left to the default path.
          dispatcherInfo = preactDispatcherInfoAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("dispatcherInfo", "dispatcherInfo", reader)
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
    // For example, a body with only name and dispatcherInfo clears bits 0 and 3 and leaves
    // 0xfffffff6, so address and contacts come through the reflective path.
    if (mask == 0xfffffff0.toInt()) {
      // All parameters present, invoke the constructor.
      return PreactMonitoringLocation(
        name = name,
        address = address,
        contacts = contacts,
        dispatcherInfo = dispatcherInfo!!
      )
    }

    // The parameter types must follow the constructor's declared order, plus the Int mask and the
    // marker. The lookup happens once and is then kept in constructorRef.
    val localConstructor: Constructor<PreactMonitoringLocation> = this.constructorRef ?:
        PreactMonitoringLocation::class.java.getDeclaredConstructor(String::class.java,
        Address::class.java, Contacts::class.java, PreactDispatcherInfo::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
        it }
    return localConstructor.newInstance(
        name,
        address,
        contacts,
        dispatcherInfo,
        mask,
        null
    )
  }

  /**
   * Nested values are written by the same adapters that read them. A null address or contacts goes
   * through its nullable adapter, and the writer's serializeNulls setting decides whether those
   * keys appear.
   */
  override fun toJson(writer: JsonWriter, value_: PreactMonitoringLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("address")
    nullableAddressAdapter.toJson(writer, value_.address)
    writer.name("contacts")
    nullableContactsAdapter.toJson(writer, value_.contacts)
    writer.name("dispatcherInfo")
    preactDispatcherInfoAdapter.toJson(writer, value_.dispatcherInfo)
    writer.endObject()
  }
}
