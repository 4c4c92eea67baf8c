/*
 * Reads and writes the one-flag object {"all": ...} as PcsPushNotificationEvents. When the flag is
 * present, fromJson clears bit 0 of mask0 and calls the constructor directly. When the flag is
 * absent, it uses a constructor found by reflection that applies the class default; that
 * constructor is cached in constructorRef.
 */
package com.normetra.mobile.features.outdoor_monitoring.data.models.pcsNotification

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PcsPushNotificationEventsJsonAdapter(moshi: Moshi) : JsonAdapter<PcsPushNotificationEvents>() {

  private val options: JsonReader.Options = JsonReader.Options.of("all")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "all")

  @Volatile
  private var constructorRef: Constructor<PcsPushNotificationEvents>? = null

  override fun fromJson(reader: JsonReader): PcsPushNotificationEvents {
    // This starts as false rather than null because the reflective constructor takes a primitive
    // boolean. Unboxing a null argument would make newInstance fail, even though the mask tells it
    // to use the default.
    var all: Boolean? = false
    // A cleared bit marks a property read from the JSON; unset ones take the constructor defaults.
    var mask0 = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for all is an error, not a fallback to the default.
          all = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("all", "all", reader)
          mask0 = mask0 and 0x1.inv()
        }
      }
    }

    reader.endObject()

    if (mask0 == 0x1.inv()) {
      return PcsPushNotificationEvents(
        all = all as Boolean
      )
    }
    val localConstructor: Constructor<PcsPushNotificationEvents> = this.constructorRef
      ?: PcsPushNotificationEvents::class.java.getDeclaredConstructor(
        Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
    // For {}, mask0 stays -1, so bit 0 is set and the false passed in is replaced by the
    // constructor's default.
    return localConstructor.newInstance(all, mask0, null)

  }

  override fun toJson(writer: JsonWriter, value: PcsPushNotificationEvents?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("all")
    booleanAdapter.toJson(writer, value.all)

    writer.endObject()

  }

  /**
   * The capacity of 47 is exactly the label's length: 21 for the prefix, 25 for the class name and
   * 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("PcsPushNotificationEvents").append(')')
  }


}
