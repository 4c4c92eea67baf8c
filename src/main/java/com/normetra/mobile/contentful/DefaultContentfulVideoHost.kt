/*
 * Plays a content video by building the same instructions video player intent as
 * DefaultContentfulVideoFactory and starting it straight away from the held Activity. A null start
 * time is passed as 0 ms.
 */
package com.normetra.mobile.contentful

import android.app.Activity
import com.normetra.mobile.contentful.ui.ContentfulVideoHost
import com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions.InstructionsVideoPlayerActivity
import okhttp3.HttpUrl

class DefaultContentfulVideoHost(
    private val activity: Activity
) : ContentfulVideoHost {

    override fun onPlayVideo(url: HttpUrl, startTimeMs: Long?) {
        activity.startActivity(
            InstructionsVideoPlayerActivity.create(
                activity,
                url.toString(),
                startTimeMs ?: 0L
            )
        )
    }
}
