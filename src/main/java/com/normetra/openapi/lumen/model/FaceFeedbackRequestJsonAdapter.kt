/*
 * Converts FaceFeedbackRequest to and from a JSON object with the keys match_id, event_id,
 * feedback_type and comments. fromJson reads the keys in any order and skips unknown ones. It
 * records in mask0 which of the two optional keys appeared, then builds the object directly or
 * through a cached default-arguments constructor. The options indices and the mask bit positions
 * must stay aligned with the constructor parameter order.
 */
package com.normetra.openapi.lumen.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class FaceFeedbackRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FaceFeedbackRequest>() {
    /**
     * selectName returns indices in this order, so 0 is match_id and 3 is comments; reordering
     * these keys breaks the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("match_id", "event_id", "feedback_type", "comments")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "matchId")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "eventId")
    /**
     * Shared by feedback_type and comments, so both keys accept a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "feedbackType")

    /**
     * Filled on the first read that lacks an optional key; concurrent first reads may each look it
     * up, and any of the results works.
     */
    @Volatile
    private var constructorRef: Constructor<FaceFeedbackRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FaceFeedbackRequest)"

    @Suppress("ReplaceCallWithBinaryOperator")
    override fun fromJson(reader: JsonReader): FaceFeedbackRequest  = with(reader) {
        beginObject()
        var matchId: String? = null
        var eventId: Long? = null
        var feedbackType: String? = null
        var comments: String? = null
        // A cleared bit marks an optional parameter that was present in the JSON.
        var mask0 = -1
        while (hasNext()) {
            when (selectName(options)) {
                // A JSON null for a required key fails here, while an absent key fails later at
                // construction.
                0 -> matchId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("matchId", "match_id", this)
                1 -> eventId = longAdapter.fromJson(this) ?: throw Util.unexpectedNull("eventId", "event_id", this)
                2 -> {
                    feedbackType = nullableStringAdapter.fromJson(this)
                    // Bit 2 matches the third constructor parameter. It is cleared even when the
                    // value is null, so an explicit null overrides the default.
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    comments = nullableStringAdapter.fromJson(this)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName(); skipValue()
                }
            }
        }
        endObject()
        // With both optional keys present mask0 is -13. With only comments present it is -9, so
        // bit 2 stays set and the else branch runs.
        if (mask0 == ((1 shl 2) or (1 shl 3)).inv()) {
            FaceFeedbackRequest(
            matchId = matchId ?: throw Util.missingProperty("matchId", "match_id", this),
            eventId = eventId ?: throw Util.missingProperty("eventId", "event_id", this),
            feedbackType = feedbackType,
            comments = comments,
            )
        } else {
            // Missing optional parameters fall back to their defaults via the synthetic constructor.
            val localConstructor: Constructor<FaceFeedbackRequest> = constructorRef
                ?: FaceFeedbackRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The bits still set in mask0 tell the constructor which parameters take their
            // declared defaults, and the trailing null fills the marker slot.
            localConstructor.newInstance(
                matchId ?: throw Util.missingProperty("matchId", "match_id", this),
                eventId ?: throw Util.missingProperty("eventId", "event_id", this),
                feedbackType,
                comments,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FaceFeedbackRequest?): Unit = with(writer) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("match_id")
        stringAdapter.toJson(writer, value_.matchId)
        name("event_id")
        longAdapter.toJson(writer, value_.eventId)
        name("feedback_type")
        nullableStringAdapter.toJson(writer, value_.feedbackType)
        name("comments")
        nullableStringAdapter.toJson(writer, value_.comments)
        endObject()
    }
}
