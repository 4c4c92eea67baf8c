/*
 * Plays an install-instructions video full screen and hands the playback position back to the
 * caller when closed. Callers build the launch intent with one of the two create functions, giving
 * either a raw resource id or a URI string plus an optional start time. onCreate picks a media
 * source from those extras and finishes at once if none can be built. Otherwise it attaches a
 * Koin-provided ExoPlayer to the view, wires the close, back and mute controls, and starts
 * playback at the start time. Close and back both go through returnResultAndFinish, and a
 * lifecycle observer releases the player on destroy.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton

import androidx.activity.OnBackPressedCallback
import androidx.annotation.RawRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import com.normetra.mobile.R
import com.normetra.mobile.databinding.ActivityInstructionsVideoPlayerBinding

import org.koin.android.ext.android.getKoinScope

import timber.log.Timber

class InstructionsVideoPlayerActivity : AppCompatActivity() {

    /**
     * Set in onCreate and cleared on destroy; when it is null, returnResultAndFinish reports a
     * position of 0.
     */
    private var exoPlayer: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 0 means no resource was given; only the raw-resource create overload writes this extra.
        val videoResource = intent?.getIntExtra(EXTRA_VIDEO_RES, 0) ?: 0
        val videoUri = intent?.getStringExtra(EXTRA_VIDEO_URI)
        // create omits this extra when the start time is 0 or negative, so it falls back to 0
        // here.
        val startTimeMs = intent?.getLongExtra(EXTRA_START_TIME_MS, 0) ?: 0

        // A non-zero resource wins over the URI; the URI is only tried when the resource id is 0.
        val mediaSource = if (videoResource != 0) {
            buildRawMediaSources(videoResource)
        } else {
            buildUriMediaSources(videoUri)
        }

        if (mediaSource == null) {
            // We either weren't given a video resource or videoUri. Or for some reason
            // they were invalid. Exit as we just don't have anything we can play.
            Timber.e("Could not load video")
            finish()
            return
        }

        // The layout is inflated only after a playable source exists, so the early finish above
        // never shows an empty player.
        val binding = ActivityInstructionsVideoPlayerBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        // Hide status and navigation bars
        hideSystemBars()

        // The player is taken from the activity's Koin scope, and this activity owns its release
        // in the onDestroy observer below.
        val player = getKoinScope().get<ExoPlayer>()
        exoPlayer = player

        // Ensure player is released when activity is destroyed
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                exoPlayer?.release()
                exoPlayer = null
            }
        })

        binding.playerView.player = player

        // Setup close button
        binding.playerView.requireViewById<View>(R.id.close_button).setOnClickListener {
            returnResultAndFinish()
        }

        // Handle back button press
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                returnResultAndFinish()
            }
        })

        // Setup mute button
        var isMuted = false
        // isMuted lives only in this listener's closure and starts false, so the first tap sets
        // volume 0 and shows the volume-off icon.
        requireViewById<View>(R.id.mute_button).setOnClickListener {
            isMuted = !isMuted
            binding.playerView.player?.volume = if (isMuted) 0f else 1f
            val muteIcon = if (isMuted) R.drawable.ic_volume_off_20dp else R.drawable.ic_volume_high_20dp
            (it as ImageButton).setImageResource(muteIcon)
        }

        // Start playing when ready and seek to start moment
        player.playWhenReady = true
        player.setMediaSource(mediaSource)
        player.prepare()
        // Seeking after prepare starts playback at startTimeMs; with the default 0 it plays from
        // the beginning.
        player.seekTo(startTimeMs)
    }

    private fun buildUriMediaSources(videoUri: String?): MediaSource? {
        // A null or empty URI yields null, which makes onCreate finish.
        if (videoUri.isNullOrEmpty()) {
            return null
        }
        // Reading the URI is left to the DataSource.Factory from the Koin scope.
        val dataSourceFactory = getKoinScope().get<DataSource.Factory>()
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(videoUri))
    }

    private fun buildRawMediaSources(@RawRes videoRes: Int): MediaSource? {
        if (videoRes == 0) {
            return null
        }
        // Opens the raw data source once to resolve the resource URI, closes it, then hands that
        // same instance to the factory for the player to open again when loading.
        return RawResourceDataSource(this).let { rawDataSource ->
            rawDataSource.open(DataSpec(RawResourceDataSource.buildRawResourceUri(videoRes)))
            // The not-null assertion relies on uri being set by the successful open above.
            val rawUri = rawDataSource.uri!!
            rawDataSource.close()
            ProgressiveMediaSource.Factory { rawDataSource }
                .createMediaSource(MediaItem.fromUri(rawUri))
        }
    }

    private fun hideSystemBars() {
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView.rootView)
        // Swiping from an edge shows the bars temporarily; they hide again on their own.
        windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    }

    private fun returnResultAndFinish() {
        // Position in milliseconds, or 0 once the player has been released.
        val currentTimeMs = exoPlayer?.currentPosition ?: 0
        // Hands the current playback position back to the caller
        val resultIntent = Intent().apply {
            // Stored as a Long under this key; the value can be passed back to create as
            // startTimeMs to resume at the same point.
            putExtra("result-current-time-ms", currentTimeMs)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    companion object {
        private const val EXTRA_VIDEO_RES = "video-resource"
        private const val EXTRA_VIDEO_URI = "video-uri"
        private const val EXTRA_START_TIME_MS = "start-time-ms"

        /**
         * Launch intent for a bundled raw video; startTimeMs is only written when positive.
         */
        fun create(context: Context, @RawRes videoRes: Int, startTimeMs: Long = 0): Intent {
            return Intent(context, InstructionsVideoPlayerActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_RES, videoRes)
                if (startTimeMs > 0) putExtra(EXTRA_START_TIME_MS, startTimeMs)
            }
        }

        /**
         * Launch intent for a URI; with no resource extra, onCreate reads 0 for the resource and
         * so plays this URI.
         */
        fun create(context: Context, videoUri: String, startTimeMs: Long = 0): Intent {
            return Intent(context, InstructionsVideoPlayerActivity::class.java).apply {
                putExtra(EXTRA_VIDEO_URI, videoUri)
                if (startTimeMs > 0) putExtra(EXTRA_START_TIME_MS, startTimeMs)
            }
        }
    }
}
