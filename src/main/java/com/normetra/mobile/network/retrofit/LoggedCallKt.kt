/*
 * Helpers for LoggedCall that read a request body as UTF-8 text and tell JSON parse errors apart
 * from other failures.
 */
package com.normetra.mobile.network.retrofit

import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException

import java.io.IOException

import kotlinx.serialization.SerializationException

import okhttp3.RequestBody

import okio.Buffer

/**
 * Writes the body into a fresh buffer; an IOException while writing yields an empty string.
 */
internal fun RequestBody.convertToString(): String =
    with(Buffer()) {
        return@with try {
            writeTo(this)
            readUtf8()
        } catch (ioe: IOException) {
            ""
        }
    }

internal fun Throwable.isJsonParseException() =
    this is JsonParseException ||
        this is MalformedJsonException ||
        this is SerializationException
