/*
 * Coil request listener that reports a failed image load to analytics, tagging it with the entry
 * id and the Image component type.
 */
package com.normetra.mobile.contentful.ui

import coil3.request.ErrorResult
import coil3.request.ImageRequest

import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.SSContentfulAnalytics
import com.normetra.mobile.contentful.model.ContentfulEntryId

internal class ErrorListener(
    val analytics: SSContentfulAnalytics,
    val imageId: ContentfulEntryId
) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // The throwable's message may be null and is passed on as is.
        analytics.imageError(imageId, ContentfulComponentTypeAnalytics.Image, result.throwable.message)
    }
}
