package com.normetra.mobile.features.media.video.portrait_player

import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.common.Player

/**
 * Measures how long [player] has actually been playing while attached; paused and buffering time
 * is not counted, and a looping video keeps adding to the total.
 */
class VideoWatchTracker(private val player: Player) : Player.Listener {

    /** Watched time and its share of the video's duration (0 to 100) at one moment. */
    data class Snapshot(val watchedMs: Long, val percentWatched: Int)

    private var accumulatedMs = 0L
    private var playingSinceMs: Long? = null

    fun attach() {
        player.addListener(this)
        if (player.isPlaying) playingSinceMs = SystemClock.elapsedRealtime()
    }

    fun detach() {
        onIsPlayingChanged(false)
        player.removeListener(this)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        val now = SystemClock.elapsedRealtime()
        playingSinceMs?.let { accumulatedMs += now - it }
        playingSinceMs = if (isPlaying) now else null
    }

    fun snapshot(): Snapshot {
        val watchedMs = accumulatedMs + (playingSinceMs?.let { SystemClock.elapsedRealtime() - it } ?: 0L)
        val durationMs = player.duration
        val percent = if (durationMs == C.TIME_UNSET || durationMs <= 0) {
            0
        } else {
            (watchedMs * 100 / durationMs).coerceAtMost(100).toInt()
        }
        return Snapshot(watchedMs, percent)
    }
}
