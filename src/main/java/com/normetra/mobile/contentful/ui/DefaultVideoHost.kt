/*
 * Fallback video host that ignores play requests after logging a warning.
 */
package com.normetra.mobile.contentful.ui

import okhttp3.HttpUrl

import timber.log.Timber

internal class DefaultVideoHost : ContentfulVideoHost {
    override fun onPlayVideo(url: HttpUrl, startTimeMs: Long?) {
        Timber.w("ContentfulVideoHost not provided")
    }
}
