/*
 * Abstracts extracting the last path segment from a URI string.
 */
package com.normetra.mobile.utils.uri

interface UriWrapper {
    fun getLastPathSegment(uriString: String): String?
}
