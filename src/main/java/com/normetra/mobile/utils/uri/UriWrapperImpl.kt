/*
 * Parses with Android's Uri, which yields null when there are no path segments.
 */
package com.normetra.mobile.utils.uri

import android.net.Uri

class UriWrapperImpl : UriWrapper {
    override fun getLastPathSegment(uriString: String) = Uri.parse(uriString).lastPathSegment
}
