package com.normetra.mobile.contentful.ui

import coil3.request.ErrorResult
import coil3.request.ImageRequest

import com.normetra.mobile.contentful.ContentfulComponentTypeAnalytics
import com.normetra.mobile.contentful.SSContentfulAnalytics

/**
 * Reports image load failures to analytics under imageId, tagged as an Image component. The
 * throwable message may be null.
 */
private class ErrorListener(
    val analytics: SSContentfulAnalytics,
    val imageId: String
) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        analytics.imageError(imageId, ContentfulComponentTypeAnalytics.Image, result.throwable.message)
    }
}
