/*
 * Converts Action to and from a JSON object with the required keys text, urlTarget and
 * shouldDismiss and an optional href. Each field has its own adapter taken from the Moshi
 * instance. fromJson gathers values into locals and then builds the Action either directly or,
 * when href was absent, through Action's default-argument constructor, which is found by
 * reflection and cached in constructorRef.
 */
package com.normetra.openapi.appcomm.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ActionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Action>() {
  private val options: JsonReader.Options = JsonReader.Options.of("text", "urlTarget",
      "shouldDismiss", "href")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val urlTargetAdapter: JsonAdapter<Action.UrlTarget> =
      moshi.adapter(Action.UrlTarget::class.java, emptySet(), "urlTarget")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "shouldDismiss")

  /**
   * Same String type as stringAdapter, but here a null result from a JSON null is kept rather than
   * rejected.
   */
  private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "href")

  @Volatile
  private var constructorRef: Constructor<Action>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Action").append(')') }

  override fun fromJson(reader: JsonReader): Action {
    var text: String? = null
    var urlTarget: Action.UrlTarget? = null
    var shouldDismiss: Boolean? = null
    var href: String? = null
    // Each cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text",
            reader)
        1 -> urlTarget = urlTargetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("urlTarget",
            "urlTarget", reader)
        2 -> shouldDismiss = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shouldDismiss", "shouldDismiss", reader)
        3 -> {
          href = nullableStringAdapter.fromJson(reader)
          // Clearing bit 3 (href is the fourth constructor parameter) records that href was seen,
          // even as JSON null: -1 becomes 0xfffffff7.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal only when href was present, so all four values go straight to the constructor and an
    // explicit null href stays null; without href, mask0 stays -1 and the else branch lets Action
    // supply its own href default.
    if (mask0 == 0xfffffff7.toInt()) {
      return Action(
          text = text ?: throw Util.missingProperty("text", "text", reader),
          urlTarget = urlTarget ?: throw Util.missingProperty("urlTarget", "urlTarget", reader),
          shouldDismiss = shouldDismiss ?: throw Util.missingProperty("shouldDismiss",
              "shouldDismiss", reader),
          href = href
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?: Action::class.java.getDeclaredConstructor(
          String::class.java, Action.UrlTarget::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { constructorRef = it }
      // The required fields are still checked before the call, so a missing text fails the same
      // way on both paths; the trailing null fills the marker argument.
      return localConstructor.newInstance(
          text ?: throw Util.missingProperty("text", "text", reader),
          urlTarget ?: throw Util.missingProperty("urlTarget", "urlTarget", reader),
          shouldDismiss ?: throw Util.missingProperty("shouldDismiss", "shouldDismiss", reader),
          href,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Action?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each field is written through the same adapter used to read it, in the order of the options
    // list.
    writer.beginObject()
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("urlTarget")
    urlTargetAdapter.toJson(writer, value_.urlTarget)
    writer.name("shouldDismiss")
    booleanAdapter.toJson(writer, value_.shouldDismiss)
    writer.name("href")
    nullableStringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }
}
