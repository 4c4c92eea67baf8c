/*
 * Reads PbVideoEncoding from a JSON string, comparing case-insensitively. The adapter supplies
 * only a deserializer.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.normetra.mobile.network.data.PbVideoEncoding
import java.lang.reflect.Type
import java.util.Locale

class PbVideoEncodingAdapter : JsonDeserializer<PbVideoEncoding> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PbVideoEncoding =
        json.asString.lowercase(Locale.ROOT).let {
            when(it) {
                VAL_NONE -> PbVideoEncoding.VIDEO_ENCODING_NONE
                VAL_H264 -> PbVideoEncoding.H264
                VAL_H265 -> PbVideoEncoding.H265
                else -> PbVideoEncoding.UNKNOWN_VIDEO_ENCODING
            }
        }
}

private const val VAL_NONE = "none"
private const val VAL_H264 = "h264"
private const val VAL_H265 = "h265"
