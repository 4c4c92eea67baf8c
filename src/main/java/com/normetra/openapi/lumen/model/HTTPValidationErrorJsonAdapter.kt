/*
 * Converts HTTPValidationError to and from a JSON object whose only key is detail, a list of
 * ValidationError handled by Moshi's list adapter. fromJson records in bit 0 of mask0 whether
 * detail appeared. If it did not, the object is built through a cached default-arguments
 * constructor, so the declared default applies.
 */
package com.normetra.openapi.lumen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class HTTPValidationErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HTTPValidationError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("detail")

    /**
     * Nullable, so a detail of JSON null is accepted and kept as null.
     */
    private val nullableListOfValidationErrorAdapter: JsonAdapter<List<ValidationError>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ValidationError::class.java), emptySet(), "detail")

    @Volatile
    private var constructorRef: Constructor<HTTPValidationError>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HTTPValidationError)"

    override fun fromJson(reader: JsonReader): HTTPValidationError  = with(reader) {
        beginObject()
        var detail: List<ValidationError>? = null
        // A cleared bit marks an optional parameter that was present in the JSON.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
				0 -> {
                    detail = nullableListOfValidationErrorAdapter.fromJson(this)
                    // Cleared even for a null value, which tells an explicit null apart from an
                    // absent key.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName(); skipValue()
                }
            }
        }
        endObject()
        // 1.inv() is -2 and means detail appeared; an untouched mask of -1 means it was absent.
        if (mask0 == 1.inv()) {
            HTTPValidationError(
            detail = detail,
            )
        } else {
            // Missing optional parameters fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<HTTPValidationError> = constructorRef
                ?: HTTPValidationError::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // mask0 can only be -1 here, so the constructor substitutes the default for detail.
            localConstructor.newInstance(detail, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: HTTPValidationError?): Unit = with(writer) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("detail")
        nullableListOfValidationErrorAdapter.toJson(writer, value_.detail)
        endObject()
    }
}
