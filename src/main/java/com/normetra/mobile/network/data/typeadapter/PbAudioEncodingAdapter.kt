/*
 * Converts PbAudioEncoding values to and from JSON strings for Gson, using the lowercase names
 * declared below. deserialize sends any string it does not match to UNKNOWN_AUDIO_ENCODING, and
 * serialize writes that value back as JSON null.
 */
package com.normetra.mobile.network.data.typeadapter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.normetra.mobile.network.data.PbAudioEncoding
import java.lang.reflect.Type

/**
 * Matching is exact and case-sensitive, so "OPUS" or "Opus" deserializes to
 * UNKNOWN_AUDIO_ENCODING, not OPUS.
 */
private const val VAL_SPEEX = "speex"
private const val VAL_OPUS = "opus"
private const val VAL_AAC = "aac"
private const val VAL_NONE = "none"

class PbAudioEncodingAdapter : JsonDeserializer<PbAudioEncoding>, JsonSerializer<PbAudioEncoding>{
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): PbAudioEncoding {
        return when(json.asString) {
            VAL_SPEEX -> PbAudioEncoding.SPEEX
            VAL_OPUS -> PbAudioEncoding.OPUS
            VAL_AAC -> PbAudioEncoding.AAC
            // "none" is a real value, kept apart from an unmatched string: it maps to
            // AUDIO_ENCODING_NONE and serializes back to "none". An unmatched string such as
            // "flac" becomes UNKNOWN_AUDIO_ENCODING and is written back as null.
            VAL_NONE -> PbAudioEncoding.AUDIO_ENCODING_NONE
            else -> PbAudioEncoding.UNKNOWN_AUDIO_ENCODING
        }
    }

    override fun serialize(
        src: PbAudioEncoding,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement =
        when (src) {
            PbAudioEncoding.SPEEX -> JsonPrimitive(VAL_SPEEX)
            PbAudioEncoding.OPUS -> JsonPrimitive(VAL_OPUS)
            PbAudioEncoding.AAC -> JsonPrimitive(VAL_AAC)
            PbAudioEncoding.AUDIO_ENCODING_NONE -> JsonPrimitive(VAL_NONE)
            PbAudioEncoding.UNKNOWN_AUDIO_ENCODING -> JsonNull.INSTANCE
            // The when must list every enum constant to compile as an expression. UNRECOGNIZED has
            // no string form, so serializing it throws out of the Gson call.
            PbAudioEncoding.UNRECOGNIZED -> throw IllegalStateException()
        }
}
