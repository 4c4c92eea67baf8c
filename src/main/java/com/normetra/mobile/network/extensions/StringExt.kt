package com.normetra.mobile.network.extensions

import okhttp3.HttpUrl

/**
 * Converts a base url to be OK for the baseUrl builder method in retrofit
 *
 * Basically making sure the build path segments DO end in '/' otherwise
 * they will be absolute and not appended to
 *
 * Also can append additional path segments before adding the final empty segment
 */
fun HttpUrl.toRetrofitBaseUrl(additionalPath: String = ""): HttpUrl {
    val newUrl = if (additionalPath.isNotEmpty()) newBuilder().addPathSegments(additionalPath).build() else this
    val path = newUrl.pathSegments
    // pathSegments is never empty for an HttpUrl; the root path yields a single "" segment, so it
    // is left unchanged.
    val endsWith = path[path.size - 1]

    return if ("" != endsWith) newUrl.newBuilder().addPathSegment("").build() else newUrl
}
