package com.normetra.mobile.contentful.ui

import android.content.Intent

import okhttp3.HttpUrl

/**
 * An abstraction for creating an intent to play a video at a given time index.
 */
interface ContentfulVideoFactory {

    /**
     * Creates an intent that launches a video player with the given [url] and [startTimeMs].
     */
    fun createVideoIntent(url: HttpUrl, startTimeMs: Long?): Intent

}
