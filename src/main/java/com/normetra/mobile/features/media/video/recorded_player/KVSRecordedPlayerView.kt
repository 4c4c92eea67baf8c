/*
 * Plays a recorded event clip in a zoomable texture view through an injected ExoPlayer. The source
 * is either a PCS video file, transformed on a coroutine, or the clip's HLS, FLV or MP4 link.
 * initViewWithData stores the event, clip and outdoor-monitoring flag, resets the player and calls
 * getRecordingFileUrl, which picks the source, sets clipDuration and prepares the player without
 * playing. A player listener turns play/stop, end-of-stream and error changes into calls on every
 * registered PlayerEventListener. A main-thread handler reports elapsed seconds while playing, and
 * clipDuration bounds seeks and decides whether an ended stream was complete.
 */
package com.normetra.mobile.features.media.video.recorded_player

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Rational
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.FileDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.data.models.extensions.toLocalAspectRatioRational
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.di.MEDIA_SOURCE_FACTORY_HLS
import com.normetra.mobile.features.media.video.common.InteractiveTextureView
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.common.responses.CameraSettings
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.PcsDispositionAction
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.TimeUtility
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class KVSRecordedPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InteractiveTextureView(context, attrs, defStyleAttr), RecordedPlayer {

    /**
     * Set only by initViewWithData; getRecordingFileUrl and handleVideoInterruptedError
     * dereference it with !!, so they must not run before that call.
     */
    private var mEvent: Event? = null
    private var mClip: Clip? = null
    /**
     * Stays zero until getRecordingFileUrl runs, so seekTo clamps every target to 0 and
     * isFullTimeElapsed is always true before then.
     */
    private var clipDuration: Duration = Duration.ZERO
    private var mOutdoorMonitoringAvailable: Boolean = false
    private val timeHandler: Handler = Handler(Looper.getMainLooper())
    private var timeTickRunnable: Runnable? = null
    private var scrubJumpTimeMs: Int = 0

    /**
     * Released only by releaseResources.
     */
    private val mPlayer: ExoPlayer = KoinJavaComponent.getKoin().get()
    /**
     * Listeners are appended and never removed here; adding the same listener twice makes it
     * receive each callback twice.
     */
    private val mPlayerEventListener: MutableList<PlayerEventListener> = mutableListOf()
    private var mAspectRatio: Rational = "16:9".toLocalAspectRatioRational()
    /**
     * Resolved from the Koin scope "network-scope-id", so that scope must already exist when the
     * view is constructed.
     */
    private val pcsVideoTransformer: PcsVideoTransformer = KoinJavaComponent.getKoin()
        .getScope("network-scope-id").get()
    private val crashlyticsRepository: CrashlyticsRepository by KoinJavaComponent.inject(CrashlyticsRepository::class.java)

    init {
        mPlayer.setVideoTextureView(this)
        // Preparing a source never starts playback by itself; playback begins only through
        // playVideo, or when retryVideo passes playWhenReady through.
        mPlayer.playWhenReady = false
        mPlayer.repeatMode = Player.REPEAT_MODE_OFF

        mPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                if (isPlaying) {
                    startTimer()
                    mPlayerEventListener.forEach { it.onPlaybackStarted() }
                } else {
                    stopTimer()
                    // STATE_ENDED separates a finished stream from a pause; a stream that ends
                    // before the clip's expected length is treated as interrupted rather than
                    // complete.
                    if (mPlayer.playbackState == Player.STATE_ENDED) {
                        if (!isFullTimeElapsed()) {
                            handleVideoInterruptedError()
                        } else {
                            mPlayerEventListener.forEach { it.onEndOfVideoReached() }
                        }
                    } else {
                        mPlayerEventListener.forEach { it.onPlaybackStopped() }
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                // HTTP failures map through the status code, mediator failures get a fixed reason,
                // and anything else falls back to the player's error code name.
                val failureReason: String = when (val cause = error.cause) {
                    is HttpResponseException -> Analytics.getKVSFailureReasonForCode(cause.statusCode)
                    is MediatorFailureException -> "Mediator_On_Failure"
                    else -> error.errorCodeName
                }
                mPlayerEventListener.forEach { it.onUnableToStreamVideoError(failureReason) }
            }
        })
    }

    fun setAspectRatio(aspectRatio: String) {
        mAspectRatio = aspectRatio.toLocalAspectRatioRational()
        requestLayout()
    }

    /**
     * Width is derived from the measured height alone and the width spec is ignored; for example,
     * height 900 at 16:9 gives width 1600.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = (height * mAspectRatio.toDouble()).toInt()
        setMeasuredDimension(width, height)
    }

    /**
     * Position is truncated to whole seconds and given a 2 s tolerance; with a 30 s clip, 28.5 s
     * gives 28 + 2 >= 30 (complete), while 27.9 s gives 29 < 30 (interrupted).
     */
    private fun isFullTimeElapsed(): Boolean {
        return (mPlayer.currentPosition / 1000L) + CLIP_DURATION_TIME_BUFFER_SECONDS >=
            clipDuration.seconds
    }

    override fun setListener(listener: PlayerEventListener) {
        mPlayerEventListener.add(listener)
    }

    override fun initViewWithData(
        event: Event,
        uuid: String,
        camera: SsCamera?,
        outdoorMonitoringAvailable: Boolean,
    ) {
        mEvent = event
        mClip = event.video.getClipByUuid(uuid)
        mOutdoorMonitoringAvailable = outdoorMonitoringAvailable

        // Stops and clears the previous clip so it cannot keep playing while the new source is
        // loading.
        mPlayer.stop()
        mPlayer.clearMediaItems()
        if (camera != null && camera.cameraSettings != null) {
            setMaxScale(camera.cameraSettings.maxDigitalZoom)
        } else {
            setMaxScale(CameraSettings.DEFAULT_MAX_DIGITAL_ZOOM)
        }

        // Prepares only; the caller starts playback later with playVideo.
        getRecordingFileUrl(false)
    }

    private fun getRecordingFileUrl(playWhenReady: Boolean) {
        val pcsEvent = mEvent!!
        val pcsVideo = pcsEvent.pcsMetadata?.videoPath
        val disposition = pcsEvent.pcsMetadata?.disposition?.action
        // The PCS path is taken only with a non-empty video path, outdoor monitoring available and
        // a disposition other than NoVideo; otherwise the clip found by uuid is required, and a
        // null clip throws here.
        if (pcsVideo != null && pcsVideo.isNotEmpty() && mOutdoorMonitoringAvailable &&
            disposition != PcsDispositionAction.NoVideo
        ) {
            pcsEvent.pcsMetadata?.apply {
                clipDuration = duration
            }
            initPlayerForPcsEvent(pcsVideo, playWhenReady)
        } else {
            clipDuration = mClip!!.duration
            val mediaSource = createMediaSource(mClip!!)
            if (mediaSource == null) {
                // post queues the notification on the view's message queue, so listeners hear
                // about the missing file after this call returns.
                post {
                    mPlayerEventListener.forEach {
                        it.onNoVideoError("File_Not_Found_Exception")
                    }
                }
                return
            }

            initPlayerForEvent(mediaSource, playWhenReady)
        }
    }

    private fun initPlayerForEvent(mediaSource: MediaSource, playWhenReady: Boolean) {
        // The true flag resets the position, so every new source starts from the beginning.
        mPlayer.setMediaSource(
            mediaSource,
            true
        )
        mPlayer.prepare()
        if (playWhenReady) {
            playVideo()
        }
    }

    override fun playVideo() {
        // Zoom is reset and buffering is reported first; the UI shows loading until
        // onIsPlayingChanged reports that playback started.
        resetScale()
        mPlayerEventListener.forEach { it.onPlaybackBuffering() }
        mPlayer.play()
    }

    override fun stopVideo() {
        stopTimer()
        mPlayer.pause()
    }

    override fun retryVideo() {
        mPlayerEventListener.forEach { it.onPlaybackBuffering() }
        // Rebuilds the source from scratch, re-transforming the PCS file on that path, and plays
        // once it is prepared.
        getRecordingFileUrl(true)
    }

    override fun seekTo(time: Duration) {
        // Clamps to the clip length; seeking to 45 s on a 30 s clip lands at 30000 ms.
        mPlayer.seekTo(min(time.toMillis(), clipDuration.toMillis()))
    }

    /**
     * Counts whole seconds from the current position, reporting at once and then every 1000 ms; it
     * does not resync with the player. For example, a start at 12.7 s reports 12, then 13 a second
     * later.
     */
    private fun startTimer() {
        timeHandler.removeCallbacksAndMessages(null)
        val time = AtomicInteger((mPlayer.currentPosition / 1000L).toInt())
        timeTickRunnable = Runnable {
            val millisSeconds = time.getAndIncrement()
            mPlayerEventListener.forEach { it.updateElapsedTime(millisSeconds) }
            timeHandler.postDelayed(timeTickRunnable!!, 1000L)
        }
        timeTickRunnable!!.run()
    }

    private fun stopTimer() {
        // Clears every pending callback on this handler, so no further ticks are delivered.
        timeHandler.removeCallbacksAndMessages(null)
        timeTickRunnable = null
    }

    override fun movePlayheadToStart() {
        mPlayer.seekTo(0)
    }

    override fun setScrubJumpTime(scrubJumpTimeInS: Int) {
        scrubJumpTimeMs = scrubJumpTimeInS * 1000
    }

    override fun getDuration(): Duration = clipDuration

    override fun captureSnapshot() = captureAndCacheSnapshot()

    /**
     * Stops and releases the player; this view calls it from nowhere itself.
     */
    fun releaseResources() {
        mPlayer.stop()
        mPlayer.release()
    }

    /**
     * An early end on an event older than two minutes is reported as missing video; a newer event
     * is reported as still processing.
     */
    private fun handleVideoInterruptedError() {
        val isTimeElapsed = TimeUtility.isTimeElapsed(
            mEvent!!.timestamp,
            VIDEO_PROCESSING_TIME_BUFFER_SECONDS
        )

        if (isTimeElapsed) {
            mPlayerEventListener.forEach { it.onNoVideoError("Full_Clip_Unavailable") }
        } else {
            mPlayerEventListener.forEach { it.onVideoIsProcessingError("Full_Clip_Unavailable") }
        }
    }

    fun muteAudio(isMuted: Boolean) {
        mPlayer.volume = if (isMuted) 0f else 1f
    }

    private fun initPlayerForPcsEvent(videoPath: String, playWhenReady: Boolean) {
        // The event is captured before suspension so it can be compared by identity once the
        // transform finishes.
        val event = mEvent
        // The coroutine follows the view tree's lifecycle; with no lifecycle owner nothing is
        // launched, and the failure is only logged without notifying listeners.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            try {
                val file = pcsVideoTransformer.transformFile(context, videoPath)
                // Another clip was loaded while the file was prepared; it must not be replaced.
                if (event !== mEvent) return@launch
                val mediaItem = MediaItem.Builder()
                    .setMimeType(MimeTypes.VIDEO_MP4)
                    .setUri(Uri.fromFile(file))
                    .build()
                val mediaSource = ProgressiveMediaSource.Factory(FileDataSource.Factory())
                    .createMediaSource(mediaItem)
                initPlayerForEvent(
                    mediaSource = mediaSource,
                    playWhenReady = playWhenReady
                )
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still propagates instead of being reported as
                // a stream error.
                throw e
            } catch (e: Exception) {
                crashlyticsRepository.log(e)
                // Other failures are logged and reported as a stream error, using the exception
                // message or an empty string.
                mPlayerEventListener.forEach { it.onUnableToStreamVideoError(e.message ?: "") }
            }
        } ?: run {
            crashlyticsRepository.log("Init kvs player for pcs clip failed - Life cycle is null")
        }
    }

    /**
     * Returns null when the clip has no usable link or the built item lacks a local configuration.
     */
    private fun createMediaSource(clip: Clip): MediaSource? =
        clip.toMediaItem()?.takeIf { it.localConfiguration != null }?.let {
            mediaSourceFactoryForMediaItem(it)?.createMediaSource(it)
        }

    @SuppressLint("UnsafeOptInUsageError")
    private fun mediaSourceFactoryForMediaItem(mediaItem: MediaItem): MediaSource.Factory? {
        val localConfig = mediaItem.localConfiguration ?: return null
        // HLS items use the factory registered under the HLS name; every other MIME type uses the
        // default factory.
        return when (localConfig.mimeType) {
            MimeTypes.APPLICATION_M3U8 -> KoinJavaComponent.get(
                MediaSource.Factory::class.java,
                MEDIA_SOURCE_FACTORY_HLS
            )
            else -> KoinJavaComponent.get(MediaSource.Factory::class.java)
        }
    }

    /**
     * Links are tried in the order HLS, FLV, MP4, and the first non-empty one wins.
     */
    private fun Clip.toMediaItem(): MediaItem? {
        val hlsPlaybackUrl = recordingLinks.hlsPlaybackUrl
        if (!hlsPlaybackUrl.isNullOrEmpty()) {
            return MediaItem.Builder()
                .setMimeType(MimeTypes.APPLICATION_M3U8)
                .setUri(hlsPlaybackUrl).build()
        }
        val flvPlaybackUrl = recordingLinks.flvPlaybackUrl
        if (!flvPlaybackUrl.isNullOrEmpty()) {
            return MediaItem.Builder()
                .setMimeType(MimeTypes.VIDEO_FLV)
                .setUri(flvPlaybackUrl).build()
        }
        val mp4DownloadUrl = recordingLinks.mp4DownloadUrl
        if (!mp4DownloadUrl.isNullOrEmpty()) {
            return MediaItem.Builder()
                .setMimeType(MimeTypes.VIDEO_MP4)
                .setUri(mp4DownloadUrl).build()
        }
        return null
    }

    companion object {
        /**
         * Two minutes, i.e. 120 seconds after the event timestamp.
         */
        private val VIDEO_PROCESSING_TIME_BUFFER_SECONDS = TimeUnit.MINUTES.toSeconds(2)
        /**
         * Tolerance in seconds used by isFullTimeElapsed when comparing the position with the clip
         * length.
         */
        private const val CLIP_DURATION_TIME_BUFFER_SECONDS = 2L
    }
}
