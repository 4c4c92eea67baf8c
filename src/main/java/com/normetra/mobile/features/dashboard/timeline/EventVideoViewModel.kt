/*
 * Drives the preview video of one timeline event. On creation it starts one MJPEG download per
 * clip of the event into a temporary cache file, and folds each download event into that clip's
 * entry of an immutable UI state. Playback runs only while the screen is resumed and every clip
 * container has a non-zero size. It then steps through frames, takes one bitmap per clip from that
 * clip's player, and publishes at most five frames per second with the progress. Download and
 * frame updates both write the shared state through compare-and-set retry loops, and the temp
 * files are deleted when the model is cleared.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.features.media.video.mjpg_player.MjpegDownloadEvent
import com.normetra.mobile.features.media.video.mjpg_player.MjpegPlayer
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.ApiEnvironment
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class EventVideoViewModel(
    private val mediaStreamRepository: MediaStreamRepository,
    private val remoteConfig: RemoteConfigRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val cacheDir: File,
    private val apiEnvironment: ApiEnvironment,
    event: Event
) : ViewModel() {

    /**
     * One player per clip id, all filled in by startDownload during init, so later lookups by the
     * id of any clip in the state find a player.
     */
    private val players = mutableMapOf<Long, MjpegPlayer>()
    /**
     * True once no player has a zero destination size; it gates playback together with
     * resumedFlow.
     */
    private val clipContainersSized = MutableStateFlow(false)
    /**
     * Thread-safe list, because files are added from the IO dispatcher while onCleared reads it on
     * the main thread.
     */
    private val filesToDeleteOnExit = CopyOnWriteArrayList<File>()
    /**
     * Set only through isResumed; a change starts or cancels the frame loop in playbackFlow.
     */
    private val resumedFlow = MutableStateFlow(false)

    /**
     * endTime is the event timestamp plus the video's maximum post-roll. Failed clips are moved to
     * this time, and RecordingAvailable measures clip lengths up to it.
     */
    private val _uiState = MutableStateFlow(
        EventVideoUiState(
            clips = createUiClips(event),
            endTime = event.timestamp + event.video.maxPostRoll,
            shouldShowPlayButton = remoteConfig.canShowPlayButtonInTimelineEvent()
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * Set by the screen on resume and pause; the value goes straight into resumedFlow.
     */
    var isResumed: Boolean
        get() = resumedFlow.value
        set(value) {
            if (value) Timber.d("resumed") else Timber.d("paused")
            resumedFlow.value = value
        }

    /**
     * Players must exist before playback starts, because showFrame dereferences players[clip.id]
     * with !!.
     */
    init {
        Timber.d("Created $this")
        startDownload(event)
        playWhenReady()
    }

    /**
     * Deletes the cached clip files as soon as the model is cleared, rather than only at JVM exit.
     */
    override fun onCleared() {
        filesToDeleteOnExit.forEach { file ->
            file.delete()
        }
        filesToDeleteOnExit.clear()

        super.onCleared()
        Timber.d("Cleared $this")
    }

    /**
     * Ids without a player are ignored. The sized flag is only recomputed when the size actually
     * changes, so repeated layouts with the same size do not re-emit.
     */
    fun onClipContainerSizeChanged(clipId: Long, size: IntSize) {
        players[clipId]?.let { player ->
            if (player.dstSize != size) {
                player.dstSize = size
                // Playback can only begin after every clip's container has been measured.
                clipContainersSized.value = players.values.none { it.dstSize == IntSize.Zero }
            }
        }
    }

    fun onPlayButtonTapped(playButtonAvailable: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Timeline_Preview_Tapped,
            "play_button_available" to playButtonAvailable
        )
    }

    /**
     * A clip's initial startTime is the event timestamp minus its pre-roll, e.g. 1000 − 10 = 990.
     */
    private fun createUiClips(event: Event): List<EventVideoUiClip> {
        return event.video.clips.map { clip ->
            EventVideoUiClip(
                id = clip.clipId,
                cameraName = clip.cameraName,
                aspectRatio = clip.aspectRatio.toLocalAspectRatioFloat(),
                startTime = event.timestamp - clip.preRoll,
                startedBy = event.videoStartedBy
            )
        }
    }

    /**
     * Each clip downloads in its own coroutine, so a slow or failing clip does not hold back the
     * others.
     */
    private fun startDownload(event: Event) {
        event.video.clips.forEach { clip ->
            val player = MjpegPlayer(mediaStreamRepository, apiEnvironment)
            players[clip.clipId] = player

            viewModelScope.launch {
                downloadClip(event, player, clip)
            }
        }
    }

    private fun playWhenReady() {
        viewModelScope.launch {
            // buffer(0) makes the producer hand over one frame at a time, so it cannot run ahead
            // of the paced collector.
            playbackFlow().buffer(0).collect { (frame, progress) ->
                showFrame(frame, progress)
                // Paces playback: each frame is shown for at least FRAME_DELAY before the next one
                // is requested.
                delay(FRAME_DELAY.toMillis())
            }
        }
    }

    /**
     * Emits (frame, progress) pairs. transformLatest cancels running playback whenever the
     * resumed-and-sized flag turns false, and starts afresh when it turns true again.
     */
    private fun playbackFlow(): Flow<Pair<Long, Float>> {
        return resumedFlow
            .combine(clipContainersSized) { resumed, sized ->
                resumed && sized
            }
            .distinctUntilChanged()
            .transformLatest { playing ->
                if (playing) {
                    // Only the first playbackRange value is used per play session, so range
                    // changes during playback do not restart it.
                    emitAll(
                        _uiState.playbackRange()
                            .take(1)
                            .transformLatest { playbackRange ->
                                emitAll(playbackFlow(playbackRange))
                            }.buffer(0)
                    )
                } else {
                    // Emitting nothing while paused keeps the collector idle and the last frame on
                    // screen.
                    emitAll(emptyFlow())
                }
            }
    }

    private suspend fun downloadClip(
        event: Event,
        player: MjpegPlayer,
        clip: Clip
    ) {
        val id = clip.clipId
        // Download window, e.g. timestamp 1000, preRoll 10, postRoll 20 gives 990 to 1020.
        val startTs = event.timestamp - clip.preRoll
        val endTs = event.timestamp + clip.postRoll
        val cacheFile = createTempFile(clip)

        val downloadFlow = player.downloadClip(clip, startTs, endTs, cacheFile)
        downloadFlow.collect { downloadEvent ->
            downloadEventToUiState(id, downloadEvent)
        }
    }

    /**
     * Runs on IO because it touches the file system. It recreates the cache directory if it has
     * been removed.
     */
    private suspend fun createTempFile(clip: Clip): File = withContext(Dispatchers.IO) {
        if (!cacheDir.exists()) {
            cacheDir.mkdir()
        }

        // Each file is both marked for deletion at JVM exit and recorded so that onCleared can
        // delete it earlier.
        return@withContext File.createTempFile(clip.uuid, "mjpg", cacheDir).apply {
            deleteOnExit()
            filesToDeleteOnExit.add(this)
        }
    }

    /**
     * Computes the new clip from a snapshot, then swaps it into the latest state in a retry loop.
     * first throws if clipId is not in the state, but ids come from the same event.
     */
    private fun downloadEventToUiState(clipId: Long, downloadEvent: MjpegDownloadEvent) {
        val current = _uiState.value
        var clip = current.clips.first { it.id == clipId }

        // Example: with endTime 1020, RecordingAvailable at 995 gives length 25, and an Update
        // with key 1005 gives progress (1005 − 995) / 25 = 0.4.
        clip = when (downloadEvent) {
            MjpegDownloadEvent.Started -> {
                clip
            }

            is MjpegDownloadEvent.RecordingAvailable -> clip.copy(
                startTime = downloadEvent.startTimeTs,
                length = (current.endTime - downloadEvent.startTimeTs).toInt()
            )

            is MjpegDownloadEvent.Update -> clip.copy(
                downloadProgress = (downloadEvent.key - clip.startTime).toFloat() / clip.length
            )

            is MjpegDownloadEvent.Completed -> clip.copy(
                downloadProgress = 1f
            )

            // Failed clips get zero length and a start at endTime, so they take up no span in the
            // timeline.
            MjpegDownloadEvent.VideoNotFoundError -> clip.copy(
                startTime = current.endTime,
                length = 0,
                state = EventVideoUiClipState.NotAvailable(isClipProcessing(clip))
            )

            MjpegDownloadEvent.VideoRemovedError -> clip.copy(
                startTime = current.endTime,
                length = 0,
                state = EventVideoUiClipState.Removed
            )

            // An early end with nothing downloaded counts as unavailable; after partial data it is
            // treated as finished, so the frames received can still be played.
            MjpegDownloadEvent.EndOfFileError -> if (clip.downloadProgress == 0f) {
                clip.copy(
                    startTime = current.endTime,
                    length = 0,
                    state = EventVideoUiClipState.NotAvailable(isClipProcessing(clip))
                )
            } else {
                clip.copy(
                    downloadProgress = 1f
                )
            }

            // Same rule as for end of file, but a failure before any data is reported as a
            // communication error.
            MjpegDownloadEvent.IOError -> if (clip.downloadProgress == 0f) {
                clip.copy(
                    startTime = current.endTime,
                    length = 0,
                    state = EventVideoUiClipState.CommunicationError
                )
            } else {
                clip.copy(
                    downloadProgress = 1f
                )
            }
        }

        // Retries until no concurrent writer has changed the state in between, replacing only this
        // clip.
        while (true) {
            val uiState = this._uiState.value
            val clips = uiState.clips.map { if (it.id == clipId) clip else it } // replace the clip
            if (this._uiState.compareAndSet(uiState, uiState.copy(clips = clips))) break
        }
    }

    /**
     * Treats startTime as epoch seconds. With start 1000 s and now 1200 s, 1200 < 1300 means the
     * clip is still processing.
     */
    private fun isClipProcessing(clip: EventVideoUiClip): Boolean {
        val now = Instant.now()
        val startTime = Instant.ofEpochSecond(clip.startTime)
        return now < startTime + VIDEO_PROCESSING_DURATION
    }

    /**
     * Fetches all clip bitmaps for one frame in parallel, then applies them in one atomic update
     * together with the progress.
     */
    private suspend fun showFrame(frame: Long, progress: Float) {
        val clips = _uiState.value.clips

        val clipStates = clips.map { clip ->
            viewModelScope.async {
                if (clip.isPlayable()) {
                    // A missing bitmap keeps the clip's current bitmap, so the view holds the
                    // previous image instead of going blank.
                    val state = players[clip.id]!!.getBitmap(frame)?.let { bitmap ->
                        EventVideoUiClipState.Frame(bitmap.asImageBitmap())
                    } ?: EventVideoUiClipState.FrameNotAvailable(
                        isProcessing = isClipProcessing(clip),
                        bitmap = clip.state.currentBitmap()
                    )
                    clip.id to state
                } else {
                    clip.id to clip.state
                }
            }
        }.awaitAll()

        val states = clipStates.toMap()

        // Re-reads the latest clips, so download fields changed in the meantime are kept and only
        // each clip's state is replaced.
        while (true) {
            val uiState = _uiState.value
            val newState = uiState.copy(
                clips = updateClipStates(uiState.clips, states),
                playbackProgress = progress
            )
            if (_uiState.compareAndSet(uiState, newState)) {
                break
            }
        }
    }

    /**
     * Clips whose ids are not in the map keep their existing state.
     */
    private fun updateClipStates(
        clips: List<EventVideoUiClip>,
        states: Map<Long, EventVideoUiClipState>
    ): List<EventVideoUiClip> {
        return clips.map { clip ->
            states[clip.id]?.let { state ->
                clip.copy(state = state)
            } ?: clip
        }
    }

    companion object {
        /**
         * Window after a clip's start time during which missing video is reported as still
         * processing.
         */
        private val VIDEO_PROCESSING_DURATION = Duration.ofMinutes(5L)
        /**
         * Minimum time each frame stays on screen, at most five frames per second.
         */
        internal val FRAME_DELAY = Duration.ofMillis(200L)
    }
}
