/*
 * Reads and writes FalseAlarmRules as an object with the optional members fineable and
 * suspendable, each handled by its own adapter from Moshi. fromJson clears one mask bit for each
 * member it sees. Unless both were seen, it builds the object through Kotlin's default-argument
 * constructor, which is found by reflection once and then kept in constructorRef.
 */
package com.normetra.openapi.monitoring.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FalseAlarmRulesJsonAdapter(moshi: Moshi) : JsonAdapter<FalseAlarmRules>() {
  private val options: JsonReader.Options = JsonReader.Options.of("fineable", "suspendable")

  private val nullableFineableAdapter: JsonAdapter<Fineable?> = moshi.adapter(Fineable::class.java,
      emptySet(), "fineable")

  private val nullableSuspendableAdapter: JsonAdapter<Suspendable?> =
      moshi.adapter(Suspendable::class.java, emptySet(), "suspendable")

  /**
   * Volatile, so a constructor cached by one thread is visible to the others.
   */
  @Volatile
  private var constructorRef: Constructor<FalseAlarmRules>? = null

  override fun toString(): String = "GeneratedJsonAdapter(FalseAlarmRules)"

  override fun fromJson(reader: JsonReader): FalseAlarmRules {
    var fineable: Fineable? = null
    var suspendable: Suspendable? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          fineable = nullableFineableAdapter.fromJson(reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          suspendable = nullableSuspendableAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
      }
    }
    reader.endObject()
    // Example: {"suspendable": null} clears only bit 1, giving -1 and ~2 = -3. fineable then takes
    // its default and suspendable is set to null.
    return if (mask0 == -4) {
      FalseAlarmRules(
          fineable = fineable,
          suspendable = suspendable
      )
    } else {
      val localConstructor: Constructor<FalseAlarmRules> = this.constructorRef ?:
          FalseAlarmRules::class.java.getDeclaredConstructor(
              Fineable::class.java,
              Suspendable::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The final null fills the marker parameter. For each set mask bit, the constructor ignores
      // the passed argument and uses the default.
      localConstructor.newInstance(
          fineable,
          suspendable,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FalseAlarmRules?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("fineable")
    nullableFineableAdapter.toJson(writer, value_.fineable)
    writer.name("suspendable")
    nullableSuspendableAdapter.toJson(writer, value_.suspendable)
    writer.endObject()
  }
}
