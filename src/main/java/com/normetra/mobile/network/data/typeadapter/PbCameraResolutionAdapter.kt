/*
 * Converts PbCameraResolution values to and from JSON strings such as "720p", and the private
 * constants below are used in both directions so the two mappings mirror each other. Reading falls
 * back to UNKNOWN_CAMERA_RESOLUTION for any string not listed. Writing turns that value into JSON
 * null and throws IllegalStateException for UNRECOGNIZED.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbCameraResolution
import java.lang.reflect.Type

class PbCameraResolutionAdapter :
    JsonDeserializer<PbCameraResolution>,
    JsonSerializer<PbCameraResolution> {
    /**
     * Matching is exact and case-sensitive, so "720p" gives RESOLUTION_720_P while "720P" or ""
     * gives UNKNOWN_CAMERA_RESOLUTION. json.asString runs before any matching, so a JSON object
     * element makes Gson throw instead of reaching the fallback.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ) = when (json.asString) {
        VAL_480P -> PbCameraResolution.RESOLUTION_480_P
        VAL_640P -> PbCameraResolution.RESOLUTION_640_P
        VAL_720P -> PbCameraResolution.RESOLUTION_720_P
        VAL_960P -> PbCameraResolution.RESOLUTION_960_P
        VAL_1080P -> PbCameraResolution.RESOLUTION_1080_P
        VAL_1536P -> PbCameraResolution.RESOLUTION_1536_P
        VAL_1984P -> PbCameraResolution.RESOLUTION_1984_P
        else -> PbCameraResolution.UNKNOWN_CAMERA_RESOLUTION
    }

    /**
     * The when has no else branch, so the compiler makes it cover every PbCameraResolution
     * constant, and adding a constant requires a branch here. Because UNKNOWN_CAMERA_RESOLUTION is
     * written as null, it does not come back as a string.
     */
    override fun serialize(
        src: PbCameraResolution,
        typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        return when (src) {
            PbCameraResolution.RESOLUTION_480_P -> JsonPrimitive(VAL_480P)

            PbCameraResolution.RESOLUTION_640_P -> JsonPrimitive(VAL_640P)

            PbCameraResolution.RESOLUTION_720_P -> JsonPrimitive(VAL_720P)

            PbCameraResolution.RESOLUTION_960_P -> JsonPrimitive(VAL_960P)

            PbCameraResolution.RESOLUTION_1080_P -> JsonPrimitive(VAL_1080P)

            PbCameraResolution.RESOLUTION_1536_P -> JsonPrimitive(VAL_1536P)

            PbCameraResolution.RESOLUTION_1984_P -> JsonPrimitive(VAL_1984P)

            PbCameraResolution.UNKNOWN_CAMERA_RESOLUTION -> JsonNull.INSTANCE

            PbCameraResolution.UNRECOGNIZED -> throw IllegalStateException()
        }
    }
}

/**
 * Wire spellings shared by deserialize and serialize, so editing one changes both what is accepted
 * and what is written.
 */
private const val VAL_480P = "480p"
private const val VAL_640P = "640p"
private const val VAL_720P = "720p"
private const val VAL_960P = "960p"
private const val VAL_1080P = "1080p"
private const val VAL_1536P = "1536p"
private const val VAL_1984P = "1984p"
