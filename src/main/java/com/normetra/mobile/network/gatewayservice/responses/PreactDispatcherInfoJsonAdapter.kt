/*
 * Converts PreactDispatcherInfo to and from JSON with the keys safeword, notes and residenceType.
 * The two string keys accept null, but residenceType is read by a non-null PreactResidenceType
 * adapter, and a JSON null there fails parsing. A bit mask records which keys arrived and decides
 * between the direct constructor and a cached reflective default-argument constructor.
 */
package com.normetra.mobile.network.gatewayservice.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PreactDispatcherInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PreactDispatcherInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("safeword", "notes",
      "residenceType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "safeword")

  /**
   * The adapter type is non-null, so fromJson treats a null result as an error and toJson passes
   * the property straight through.
   */
  private val preactResidenceTypeAdapter: JsonAdapter<PreactResidenceType> =
      moshi.adapter(PreactResidenceType::class.java, emptySet(), "residenceType")

  @Volatile
  private var constructorRef: Constructor<PreactDispatcherInfo>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("PreactDispatcherInfo").append(')') }

  override fun fromJson(reader: JsonReader): PreactDispatcherInfo {
    var safeword: String? = null
    var notes: String? = null
    var residenceType: PreactResidenceType? = null
    // Bit 0 tracks safeword, bit 1 notes and bit 2 residenceType. A cleared bit means the key was
    // read.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          safeword = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          notes = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // A JSON null here throws the exception built by Util.unexpectedNull, which names the
          // field and the reader path, instead of storing null. Only a missing key leads to the
          // default path.
          residenceType = preactResidenceTypeAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("residenceType", "residenceType", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all three bits cleared, residenceType was read and is non-null, so the !! below cannot
    // fail.
    if (mask == 0xfffffff8.toInt()) {
      // All parameters present, invoke the constructor.
      return PreactDispatcherInfo(
        safeword = safeword,
        notes = notes,
        residenceType = residenceType!!
      )
    }

    // If residenceType was absent, the null passed for it goes in with bit 2 still set, so the
    // constructor treats that parameter as not supplied.
    val localConstructor: Constructor<PreactDispatcherInfo> = this.constructorRef ?:
        PreactDispatcherInfo::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, PreactResidenceType::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        safeword,
        notes,
        residenceType,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreactDispatcherInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("safeword")
    nullableStringAdapter.toJson(writer, value_.safeword)
    writer.name("notes")
    nullableStringAdapter.toJson(writer, value_.notes)
    writer.name("residenceType")
    preactResidenceTypeAdapter.toJson(writer, value_.residenceType)
    writer.endObject()
  }
}
