/*
 * Builds an intent for the instructions video player Activity from a content video URL without
 * starting it, unlike DefaultContentfulVideoHost, which launches the player at once. A null start
 * time is passed as 0 ms.
 */
package com.normetra.mobile.contentful

import android.app.Activity
import android.content.Intent
import com.normetra.mobile.contentful.ui.ContentfulVideoFactory
import com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions.InstructionsVideoPlayerActivity
import okhttp3.HttpUrl

class DefaultContentfulVideoFactory(
    private val activity: Activity
) : ContentfulVideoFactory {

    override fun createVideoIntent(url: HttpUrl, startTimeMs: Long?): Intent {
        return InstructionsVideoPlayerActivity.create(
            activity,
            url.toString(),
            startTimeMs ?: 0L,
        )
    }
}
