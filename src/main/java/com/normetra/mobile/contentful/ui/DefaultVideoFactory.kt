/*
 * File-private fallback video factory that logs a warning and returns a bare Intent with no
 * action, data or target set.
 */
package com.normetra.mobile.contentful.ui

import android.content.Intent

import okhttp3.HttpUrl

import timber.log.Timber

private class DefaultVideoFactory : ContentfulVideoFactory {
    override fun createVideoIntent(url: HttpUrl, startTimeMs: Long?): Intent {
        Timber.w("ContentfulVideoFactory not provided")
        return Intent()
    }
}
