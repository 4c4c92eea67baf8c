package com.normetra.contentful

import kotlinx.serialization.json.Json

private const val PAGE_SIZE = 1000

/**
 * Tolerant decoding, so unexpected or malformed fields in responses don't fail parsing.
 */
fun contentfulJson(): Json = Json {
    coerceInputValues = true
    isLenient = true
    ignoreUnknownKeys = true
}
