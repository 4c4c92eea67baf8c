/*
 * String helpers for tracked links and for reformatting text that may hold JSON. Both JSON
 * functions return null or empty input as is, with null becoming the text "null". Text starting
 * with { or [ is parsed and re-serialised, and anything else, or anything that fails to parse,
 * comes back unchanged and untrimmed.
 */
package com.normetra.mobile.core.extensions

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

internal fun String.toCampaignUrl(
    medium: String
): String {
    // Existing query parameters are kept, so a link ending in ?a=1 with medium "menu" gains
    // &utm_source=android&utm_medium=menu.
    return Uri.parse(this)
        .buildUpon()
        .appendQueryParameter("utm_source", "android")
        .appendQueryParameter("utm_medium", medium)
        .build()
        .toString()
}

/**
 * Pretty print the string if json is detected
 */
internal fun String?.prettyPrintJson(): String {
    if (this.isNullOrEmpty()) {
        return this ?: "null"
    }

    return try {
        val trimmedJsonString = trim()
        when {
            // toString(4) indents each nesting level by four spaces.
            trimmedJsonString.startsWith("{") -> JSONObject(trimmedJsonString).toString(4)
            trimmedJsonString.startsWith("[") -> JSONArray(trimmedJsonString).toString(4)
            else -> this
        }
    } catch (e: Exception) {
        this
    }
}

/**
 * Minifies the string removing all unnecessary white spaces and line breaks
 */
internal fun String?.minifyJson(): String {
    if (this.isNullOrEmpty()) {
        return this ?: "null"
    }

    return try {
        val trimmedJsonString = trim()
        when {
            // Re-serialising without an indent drops the whitespace between tokens.
            trimmedJsonString.startsWith("{") -> JSONObject(trimmedJsonString).toString()
            trimmedJsonString.startsWith("[") -> JSONArray(trimmedJsonString).toString()
            else -> this
        }
    } catch (e: Exception) {
        this
    }
}
