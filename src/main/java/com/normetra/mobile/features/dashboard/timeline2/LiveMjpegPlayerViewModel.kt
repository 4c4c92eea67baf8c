/*
 * Streams live MJPEG frames from one camera at a time into a single state flow. play cancels any
 * earlier stream, builds the camera's mjpg URL and launches a collector that maps each frame to
 * Playing, or a failure to Error. stop cancels that collector and then returns the state to Idle.
 */
package com.normetra.mobile.features.dashboard.timeline2

import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.data.repositories.MediaStreamRepository
import com.normetra.mobile.features.media.video.mjpg_player.MjpegLivePlayer
import com.normetra.mobile.utils.UrlUtils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

import okhttp3.HttpUrl.Companion.toHttpUrl

class LiveMjpegPlayerViewModel(
    mediaStreamRepository: MediaStreamRepository,
    private val devicesRepository: DevicesRepository,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val player = MjpegLivePlayer(mediaStreamRepository, ioDispatcher)

    private val _uiState = MutableStateFlow<LiveMjpegPlayerUiState>(LiveMjpegPlayerUiState.Idle)
    val uiState: StateFlow<LiveMjpegPlayerUiState> = _uiState.asStateFlow()

    /**
     * Collector of the current stream; stop sets it to null, and its delayed Idle write checks for
     * that.
     */
    private var job: Job? = null

    fun play(cameraUuid: String) {
        // Only one stream may write to the state, so the previous collector is cancelled first.
        job?.cancel()

        // For UUID abc, the URL is the media base URL followed by /abc/mjpg.
        val url = UrlUtils.Urls.MEDIA_BASE_URL.toHttpUrl()
            .newBuilder()
            .addPathSegment(cameraUuid)
            .addPathSegment("mjpg")
            .build()
            .toString()

        val cameraAspectRatio = getCameraAspectRatio(cameraUuid)

        job = viewModelScope.launch {
            _uiState.value = LiveMjpegPlayerUiState.Loading(aspectRatio = cameraAspectRatio)
            // A failure in the player or in the frame conversion becomes one Error state, and the
            // flow then ends without a retry.
            player.playUrl(url)
                .map { LiveMjpegPlayerUiState.Playing(it.asImageBitmap(), aspectRatio = cameraAspectRatio) }
                .catch { emit(LiveMjpegPlayerUiState.Error(it, aspectRatio = cameraAspectRatio)) }
                .collect {
                    _uiState.value = it
                }
        }
    }

    fun stop() {
        val job = job ?: return
        this.job = null
        job.cancel()
        viewModelScope.launch {
            job.join()
            // If play ran after stop, job is set again, so the new stream's state is not
            // overwritten with Idle.
            if (this.job == null) _uiState.value = LiveMjpegPlayerUiState.Idle
        }
    }

    private fun getCameraAspectRatio(cameraUuid: String): Float {
        val cameras = devicesRepository.cameras
        val camera = cameras.firstOrNull { it.uuid == cameraUuid }
        // A missing camera or missing features reach the conversion as null.
        val aspectRatio = camera?.supportedFeatures?.aspectRatio
        return aspectRatio.toLocalAspectRatioFloat()
    }
}
