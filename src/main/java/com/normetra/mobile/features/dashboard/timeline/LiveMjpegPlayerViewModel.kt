/*
 * Streams a live MJPEG camera feed into uiState: play builds the camera's mjpg URL, looks up its
 * aspect ratio, and maps the player's bitmaps into Loading, Playing or Error states. One
 * collecting job is kept at a time, and stop cancels it before restoring Idle.
 */
package com.normetra.mobile.features.dashboard.timeline

import android.graphics.Bitmap

import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.normetra.mobile.data.models.extensions.toLocalAspectRatioFloat
import com.normetra.mobile.data.repositories.DevicesRepository
import com.normetra.mobile.features.media.video.mjpg_player.MjpegLivePlayer
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.utils.ApiEnvironment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Fallback ratio, derived once from "16:9".
 */
internal val DEFAULT_ASPECT_RATIO = "16:9".toLocalAspectRatioFloat()

class LiveMjpegPlayerViewModel(
    mediaStreamRepository: MediaStreamRepository,
    private val devicesRepository: DevicesRepository,
    private val apiEnvironment: ApiEnvironment,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    private val player = MjpegLivePlayer(mediaStreamRepository, ioDispatcher)

    // Null when nothing plays; stop's Idle check relies on this.
    private var job: Job? = null

    private val _uiState = MutableStateFlow<LiveMjpegPlayerUiState>(LiveMjpegPlayerUiState.Idle)
    val uiState: StateFlow<LiveMjpegPlayerUiState> = _uiState.asStateFlow()

    fun play(cameraUuid: String) {
        // Cancels the earlier stream without waiting for it, unlike stop.
        job?.cancel()
        // Example: uuid abc appends segments v1, abc, mjpg after tep's path.
        val cameraUrl = apiEnvironment.tep.newBuilder()
            .addPathSegment("v1")
            .addPathSegment(cameraUuid)
            .addPathSegment("mjpg")
            .build()
            .toString()

        // Read once, so every state of this stream carries the same ratio.
        val aspectRatio = getCameraAspectRatio(cameraUuid)
        job = viewModelScope.launch {
            _uiState.value = LiveMjpegPlayerUiState.Loading(aspectRatio)
            // Each bitmap becomes Playing; an upstream failure emits one Error and ends
            // collection.
            player.playUrl(cameraUrl)
                .map<Bitmap, LiveMjpegPlayerUiState> { LiveMjpegPlayerUiState.Playing(it.asImageBitmap(), aspectRatio) }
                .catch { emit(LiveMjpegPlayerUiState.Error(it, aspectRatio)) }
                .collect {
                    _uiState.value = it
                }
        }
    }

    // Clears the job first so a later play does not cancel it again, then waits for the cancelled
    // collector to finish before setting Idle, so a late frame cannot overwrite Idle. Idle is
    // skipped if play has started a new stream in the meantime.
    fun stop() {
        job?.let {
            job = null
            it.cancel()
            viewModelScope.launch {
                it.join()
                if (job == null) _uiState.value = LiveMjpegPlayerUiState.Idle
            }
        }
    }

    // Takes the first camera with a matching uuid; an unknown camera or missing features passes
    // null to the conversion.
    private fun getCameraAspectRatio(cameraUuid: String): Float {
        return devicesRepository.cameras
            .firstOrNull { it.uuid == cameraUuid }
            ?.supportedFeatures
            ?.aspectRatio
            .toLocalAspectRatioFloat()
    }
}
