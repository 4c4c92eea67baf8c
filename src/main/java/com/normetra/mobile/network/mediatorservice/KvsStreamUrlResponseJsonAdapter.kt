/*
 * Converts KvsStreamUrlResponse to and from a JSON object holding one required string,
 * streamingSessionURL. Both directions pass the value through a String adapter taken from the
 * Moshi instance given at construction. Other keys are skipped on read and are never written.
 */
package com.normetra.mobile.network.mediatorservice

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KvsStreamUrlResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<KvsStreamUrlResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("streamingSessionURL")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "streamingSessionURL")

    override fun toString(): String {
        return StringBuilder(42).append("GeneratedJsonAdapter(KvsStreamUrlResponse)")
            .toString()
    }

    override fun fromJson(reader: JsonReader): KvsStreamUrlResponse {
        var streamingSessionURL: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key; a repeated
            // streamingSessionURL key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here at once, while an absent key is only caught
                // after the object is closed.
                0 -> streamingSessionURL = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("streamingSessionURL", "streamingSessionURL", reader)
            }
        }
        reader.endObject()
        // Example: {"other":1} skips its one key, leaves streamingSessionURL null and ends in
        // missingProperty.
        return KvsStreamUrlResponse(
            streamingSessionURL = streamingSessionURL ?:
                throw Util.missingProperty("streamingSessionURL", "streamingSessionURL", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: KvsStreamUrlResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("streamingSessionURL")
        stringAdapter.toJson(writer, value_.streamingSessionURL)
        writer.endObject()
    }
}
