/*
 * Contract for thumbnails looked up by timestamp and filled by a preload for a clip and event that
 * can be cancelled.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.graphics.Bitmap

import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event

interface ThumbnailLoader {
    fun getThumbnail(timestamp: Long): Bitmap?
    fun preloadThumbnails(clip: Clip, event: Event)
    fun cancelPreloading()
}
