package com.normetra.mobile.contentful.ui

import okhttp3.HttpUrl

/**
 * This class is used to handle starting activities for video interactions.
 */
fun interface ContentfulVideoHost {

    /**
     * Called when the user selects a video to play.
     *
     * @param url The url of the video to play.
     * @param startTimeMs The time, in milliseconds, at which to begin playback, or null
     *   to start at the beginning.
     */
    fun onPlayVideo(url: HttpUrl, startTimeMs: Long?)

}
