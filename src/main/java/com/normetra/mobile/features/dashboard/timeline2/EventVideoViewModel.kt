/*
 * Plays several MJPEG clips of one event side by side. One MjpegPlayer is created per clip, and
 * each clip downloads into a cache file. Each download event updates the matching clip in
 * _uiState. Playback runs only while the screen is resumed and every player has a non-zero
 * container size. It then waits for a state where all clips are initialized and one is playable,
 * and loops over each timestamp of that range. At every step, the bitmap at that timestamp is
 * taken from each playable clip's player and written back along with the progress.
 */
package com.normetra.mobile.features.dashboard.timeline2

import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.data.repositories.MediaStreamRepository
import com.normetra.mobile.features.media.video.mjpg_player.MjpegDownloadEvent
import com.normetra.mobile.features.media.video.mjpg_player.MjpegPlayer
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import java.io.File
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

// Emits the range from the earliest clip start to the end time once every clip is initialized and at least one is playable.
internal fun Flow<EventVideoUiState>.playbackRange(): Flow<LongRange> =
    filter { state ->
        state.clips.all { it.isInitialized() } && state.clips.any { it.isPlayable() }
    }.map { state ->
        state.clips.minOf { it.startTime }..state.endTime
    }

/**
 * Yields an endless stream of (timestamp, progress) pairs, where progress is index divided by the
 * span: 100..104 emits (100, 0), (101, 0.25) up to (104, 1.0), then starts again at 100.
 */
internal fun LongRange.playbackFlow(): Flow<Pair<Long, Float>> {
    // Clamped to 1 so a one-value range such as 5..5 emits progress 0 instead of dividing by zero.
    val stepCount = (last - first).toFloat().coerceAtLeast(1f)
    return flow {
        // Playback loops: restart from the beginning of the range after the last step.
        while (!isEmpty()) {
            this@playbackFlow.forEachIndexed { index, it ->
                emit(it to (index / stepCount))
            }
        }
    }
}

/**
 * Because the threshold is 0, a clip counts as initialized once any progress is recorded or its
 * state is anything but NoContent, and playbackRange waits for this on every clip.
 */
internal fun EventVideoUiClip.isInitialized(): Boolean = downloadProgress > MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK || when (state) {
    is EventVideoUiClipState.Frame -> true
    is EventVideoUiClipState.FrameNotAvailable -> true
    EventVideoUiClipState.CommunicationError -> true
    is EventVideoUiClipState.NotAvailable -> true
    EventVideoUiClipState.NoContent -> false
    EventVideoUiClipState.Removed -> true
}

/**
 * Playable means a recording length is known or a frame state is set. showFrame asks players only
 * for playable clips, and playbackRange needs at least one.
 */
fun EventVideoUiClip.isPlayable(): Boolean = length > 0 || when (state) {
    is EventVideoUiClipState.Frame -> true
    is EventVideoUiClipState.FrameNotAvailable -> true
    EventVideoUiClipState.CommunicationError -> false
    EventVideoUiClipState.NoContent -> false
    is EventVideoUiClipState.NotAvailable -> false
    EventVideoUiClipState.Removed -> false
}

internal fun EventVideoUiClipState.currentBitmap(): ImageBitmap? = when (this) {
    is EventVideoUiClipState.Frame -> bitmap
    is EventVideoUiClipState.FrameNotAvailable -> bitmap
    else -> null
}

private const val MINIMUM_PERCENTAGE_DOWNLOADED_TO_START_PLAYBACK = 0

class EventVideoViewModel(
    private val mediaStreamRepository: MediaStreamRepository,
    private val cacheDir: File,
    event: Event
) : ViewModel() {
    /**
     * One player per clip id, filled in startDownload; showFrame assumes an entry exists for every
     * playable clip.
     */
    internal val players = mutableMapOf<Long, MjpegPlayer>()
    private val clipContainersSized = MutableStateFlow(/* value = */ false)
    /**
     * Locked on itself because createTempFile adds to it on the IO dispatcher while onCleared
     * iterates it.
     */
    private val filesToDeleteOnExit = mutableListOf<File>()
    private val resumedFlow = MutableStateFlow(false)
    /**
     * endTime is the event timestamp plus video.maxPostRoll. It closes playbackRange, and failed
     * clips move their startTime to it.
     */
    internal val _uiState = MutableStateFlow(
        EventVideoUiState(
            createUiClips(event),
            event.timestamp + event.video.maxPostRoll
        )
    )
    val uiState = _uiState.asStateFlow()

    init {
        Timber.d("Created $this")
        // Must run before playWhenReady, because it fills players synchronously and showFrame and
        // onClipContainerSizeChanged look players up by clip id.
        startDownload(event)
        playWhenReady()
    }

    override fun onCleared() {
        synchronized(filesToDeleteOnExit) {
            filesToDeleteOnExit.forEach { it.delete() }
            filesToDeleteOnExit.clear()
        }
        super.onCleared()
        Timber.d("Cleared $this")
    }

    fun isResumed(): Boolean {
        return resumedFlow.value
    }

    fun setResumed(value: Boolean) {
        if (value) {
            Timber.d("resumed")
        } else {
            Timber.d("paused")
        }
        // False cancels the running playback loop, and true restarts it from the first timestamp
        // of a freshly taken range.
        resumedFlow.value = value
    }

    fun onClipContainerSizeChanged(clipId: Long, size: IntSize) {
        val player = players[clipId]
        if (player != null && player.dstSize != size) {
            player.dstSize = size
            // Recomputed only on a real size change, for a known clip id. A size going back to
            // zero pauses playback.
            clipContainersSized.value = players.none { it.value.dstSize == IntSize.Zero }
        }
    }

    private fun createUiClips(event: Event): List<EventVideoUiClip> {
        return event.video.clips.map {
            EventVideoUiClip(
                id = it.clipId,
                cameraName = it.cameraName,
                startTime = event.timestamp - it.preRoll,
                aspectRatio = it.aspectRatio.toLocalAspectRatioFloat()
            )
        }
    }

    private fun startDownload(event: Event) {
        event.video.clips.forEach { clip ->
            val player = MjpegPlayer(
                mediaStreamRepository = mediaStreamRepository,
            )
            players[clip.clipId] = player

            // Each download runs in its own viewModelScope coroutine, so clips download in
            // parallel.
            viewModelScope.launch {
                downloadClip(
                    event = event,
                    player = player,
                    clip
                )
            }
        }
    }

    private fun playWhenReady() {
        viewModelScope.launch {
            // buffer(0) passes one step at a time. The delay after each showFrame paces playback
            // at one range step per FRAME_DELAY, so 200 ms per step.
            playbackFlow()
                .buffer(0)
                .collect {
                    showFrame(it.first, it.second)
                    delay(FRAME_DELAY.toMillis())
                }
        }
    }

    private fun playbackFlow(): Flow<Pair<Long, Float>> {
        return resumedFlow.combine(clipContainersSized) { resumed, sized ->
            resumed && sized
        }
            .distinctUntilChanged()
            .transformLatest { isPlaying ->
                if (isPlaying) {
                    // The first range that passes playbackRange is kept for this play session, and
                    // later state changes do not resize it.
                    emitAll(
                        _uiState.playbackRange()
                            .take(1)
                            .transformLatest { playbackRange ->
                                emitAll(
                                    playbackRange.playbackFlow()
                                )
                            }
                            .buffer(0)
                    )
                } else {
                    // transformLatest cancels the previous branch on each new value, so false
                    // stops the loop and emits nothing.
                    emitAll(emptyFlow())
                }
            }
    }

    private suspend fun downloadClip(event: Event, player: MjpegPlayer, clip: Clip) {
        val startTs = event.timestamp - clip.preRoll
        val endTs = event.timestamp + clip.postRoll
        val tempFile = createTempFile(clip)
        player.downloadClip(
            clip = clip,
            startTs = startTs,
            endTs = endTs,
            tempFile = tempFile
        ).collect {
            downloadEventToUiState(clip.clipId, it)
        }
    }

    private suspend fun createTempFile(clip: Clip): File {
        return withContext(Dispatchers.IO) {
            // Recreates the cache directory if it is missing, since File.createTempFile throws
            // when the directory does not exist.
            if (!cacheDir.exists()) {
                cacheDir.mkdir()
            }
            val tempFile = File.createTempFile(clip.uuid, "mjpg", cacheDir)
            tempFile.deleteOnExit()
            synchronized(filesToDeleteOnExit) { filesToDeleteOnExit.add(tempFile) }
            tempFile
        }
    }

    internal fun downloadEventToUiState(clipId: Long, downloadEvent: MjpegDownloadEvent) {
        // The new clip is computed from this snapshot and then swapped in by id. first throws if
        // clipId is not in the list.
        val oldUiState = _uiState.value
        // Update clip info
        val clip = oldUiState.clips.first { it.id == clipId }
        val newClip = when (downloadEvent) {
            MjpegDownloadEvent.Started -> clip
            is MjpegDownloadEvent.RecordingAvailable -> {
                // The length runs from the recorded start to the state's end: endTime 1000 and
                // startTimeTs 970 give length 30.
                clip.copy(
                    startTime = downloadEvent.startTimeTs,
                    length = oldUiState.endTime.toInt() - downloadEvent.startTimeTs.toInt()
                )
            }

            is MjpegDownloadEvent.Update -> {
                // Progress is how far the downloaded key has reached: key 985, startTime 970 and
                // length 30 give 0.5.
                val progress =
                    (downloadEvent.key - clip.startTime).toFloat() / clip.length
                clip.copy(downloadProgress = progress)
            }

            is MjpegDownloadEvent.Completed -> clip.copy(downloadProgress = 1f)

            MjpegDownloadEvent.VideoRemovedError -> {
                // With startTime at endTime and zero length, a failed clip no longer pulls the
                // range's earliest start back. It also stops counting as playable.
                clip.copy(
                    startTime = oldUiState.endTime,
                    length = 0,
                    state = EventVideoUiClipState.Removed
                )
            }

            MjpegDownloadEvent.VideoNotFoundError -> {
                clip.copy(
                    startTime = oldUiState.endTime,
                    length = 0,
                    state = EventVideoUiClipState.NotAvailable(isClipProcessing(clip))
                )
            }

            MjpegDownloadEvent.EndOfFileError -> {
                // End of file before any progress means nothing arrived. After some progress, the
                // clip is treated as complete with what was downloaded.
                if (clip.downloadProgress == 0f) {
                    clip.copy(
                        startTime = oldUiState.endTime,
                        length = 0,
                        state = EventVideoUiClipState.NotAvailable(isClipProcessing(clip))
                    )
                } else {
                    clip.copy(downloadProgress = 1f)
                }
            }

            MjpegDownloadEvent.IOError -> {
                if (clip.downloadProgress == 0f) {
                    clip.copy(
                        startTime = oldUiState.endTime,
                        length = 0,
                        state = EventVideoUiClipState.CommunicationError
                    )
                } else {
                    clip.copy(downloadProgress = 1f)
                }
            }
        }
        // Update Ui State
        _uiState.update { oldState ->
            oldState.copy(
                clips = oldState.clips.map {
                    if (it.id == clipId) {
                        newClip
                    } else {
                        it
                    }
                }
            )
        }
    }

    internal fun isClipProcessing(clip: EventVideoUiClip): Boolean {
        // True for five minutes after startTime read as epoch seconds, so startTime 1000 counts as
        // processing until second 1300.
        return Instant.now() < Instant.ofEpochSecond(clip.startTime).plus(VIDEO_PROCESSING_DURATION)
    }

    internal suspend fun showFrame(frame: Long, progress: Float) {
        val clips = _uiState.value.clips
        val clipFrames = clips
            .map {
                // Frames for all clips are fetched concurrently, and awaitAll waits for every one
                // before the state is written once.
                viewModelScope.async {
                    if (!it.isPlayable()) {
                        return@async it.id to it.state
                    }
                    val player = players[it.id]!!
                    val frameImage = player.getBitmap(frame)?.asImageBitmap()
                    // A missing frame keeps the previous bitmap, so the image does not blank
                    // between available frames.
                    val state = if (frameImage == null) {
                        EventVideoUiClipState.FrameNotAvailable(
                            isProcessing = isClipProcessing(it),
                            bitmap = it.state.currentBitmap()
                        )
                    } else {
                        EventVideoUiClipState.Frame(bitmap = frameImage)
                    }
                    it.id to state
                }
            }
            .awaitAll()
            .toMap()
        // Applies the new states to the current clips inside update, not the earlier snapshot, so
        // download progress written meanwhile is kept.
        _uiState.update {
            it.copy(
                clips = updateClipStates(it.clips, clipFrames),
                playbackProgress = progress
            )
        }
    }

    private fun updateClipStates(
        clips: List<EventVideoUiClip>,
        states: Map<Long, EventVideoUiClipState>
    ): List<EventVideoUiClip> {
        // Replaces only the state field, and clips absent from the map are returned unchanged.
        return clips.map {
            val state = states[it.id]
            if (state != null) {
                it.copy(state = state)
            } else {
                it
            }
        }
    }

    companion object {
        /**
         * Window after a clip's start during which a missing video is reported as still
         * processing.
         */
        private val VIDEO_PROCESSING_DURATION = Duration.ofMinutes(5)
        private val FRAME_DELAY = Duration.ofMillis(200)
    }
}
