/*
 * Converts ValidationError to and from a JSON object with the keys loc, msg and type, all of which
 * are required. fromJson collects them in any order and skips unknown keys. Because no parameter
 * has a default, it then calls the constructor directly. toJson writes the three keys in a fixed
 * order.
 */
package com.normetra.openapi.lumen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class ValidationErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValidationError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loc", "msg", "type")

    private val listOfValidationErrorLocInnerAdapter: JsonAdapter<List<LocationInner>> = moshi.adapter(Types.newParameterizedType(List::class.java, LocationInner::class.java), emptySet(), "loc")
    /**
     * Reused for both msg and type.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msg")

    override fun toString(): String = "GeneratedJsonAdapter(ValidationError)"

    @Suppress("ReplaceCallWithBinaryOperator")
    override fun fromJson(reader: JsonReader): ValidationError  = with(reader) {
        beginObject()
        var loc: List<LocationInner>? = null
        var msg: String? = null
        var type: String? = null
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null fails here with unexpectedNull; a key that never appears fails below
                // with missingProperty.
                0 -> loc = listOfValidationErrorLocInnerAdapter.fromJson(this) ?: throw Util.unexpectedNull("loc", "loc", this)
                1 -> msg = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("msg", "msg", this)
				2 -> type = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("type", "type", this)
                -1 -> {
                    // Unknown name, skip it.
                    skipName(); skipValue()
                }
            }
        }
        endObject()
        // Arguments are checked in parameter order, so when several keys are missing the error
        // names loc before msg, and msg before type.
        ValidationError(
        loc = loc ?: throw Util.missingProperty("loc", "loc", this),
        msg = msg ?: throw Util.missingProperty("msg", "msg", this),
        type = type ?: throw Util.missingProperty("type", "type", this),
        )
    }

    /**
     * A null value is rejected rather than written as JSON null; callers that need null output use
     * the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: ValidationError?): Unit = with(writer) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("loc")
        listOfValidationErrorLocInnerAdapter.toJson(writer, value_.loc)
        name("msg")
        stringAdapter.toJson(writer, value_.msg)
        name("type")
        stringAdapter.toJson(writer, value_.type)
        endObject()
    }
}
