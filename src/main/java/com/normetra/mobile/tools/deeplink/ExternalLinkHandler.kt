package com.normetra.mobile.tools.deeplink

import android.net.Uri
import com.normetra.contentful.ContentfulId

/**
 * Matches only https links to this exact authority whose first path segment is "contentful"; any
 * other scheme, host or path is rejected.
 */
fun Uri.isContentfulDeepLink(): Boolean {
    return scheme == "https"
            && authority == "mobileapp.alarmvendor.example"
            && pathSegments.firstOrNull() == "contentful"
}

fun Uri.contentfulId(): ContentfulId? =
    if (isContentfulDeepLink()) {
        // A missing "id" query parameter yields null.
        getQueryParameter("id")?.let { ContentfulId(it) }
    } else {
        null
    }
