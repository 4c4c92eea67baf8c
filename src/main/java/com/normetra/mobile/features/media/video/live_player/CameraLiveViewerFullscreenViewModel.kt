/*
 * Backs a fullscreen live camera viewer, keeping one UI state in a StateFlow that is exposed both
 * as a flow and as LiveData and updated by several coroutines. On creation it starts collecting
 * the upsell card for the camera player. Callers pick a camera with setSelectedCamera before
 * startSendingAudio, which runs one push-to-talk job until stopSendingAudio cancels it. Snapshot
 * downloads are returned as CompletableFuture for callers outside coroutines. Recording searches
 * and video-bearing socket link events are delivered as one-shot LiveEvent values.
 */
package com.normetra.mobile.features.media.video.live_player

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.analytics.UpsellAnalytics
import com.normetra.mobile.data.models.extensions.getJpegSnapshotUrl
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data_structure.LiveEvent
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.upsell.DismissableUpsellCardView
import com.normetra.mobile.features.upsell.UpsellSharedPrefUseCase
import com.normetra.mobile.network.apphubservice.enums.UpsellTemplate
import com.normetra.mobile.network.apphubservice.enums.UpsellType
import com.normetra.mobile.network.apphubservice.responses.SsUpsell
import com.normetra.mobile.network.common.responses.SsCamera
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.network.yodaservice.responses.LocationDetails
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.services.socketlink.SocketLinkEvent
import java.time.Duration
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.time.delay
import timber.log.Timber

class CameraLiveViewerFullscreenViewModel(
    private val mediaStreamRepository: MediaStreamRepository,
    private val eventsRepository: EventsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val upsellUseCase: UpsellSharedPrefUseCase,
    private val upsellAnalytics: UpsellAnalytics,
    private val appFeatures: AppFeatures,
) : ViewModel(), DismissableUpsellCardView.PlanAndUpsellListener {

    /**
     * Both this type and the same constant in upsellDismissed pick the camera player upsell; only
     * cards whose template is in supportedUpsellTemplate are shown.
     */
    private val upsellType = UpsellType.CAMERA_PLAYER
    private val supportedUpsellTemplate = setOf(UpsellTemplate.UPSELL_CARD)

    /**
     * Only stopSendingAudio clears this reference, so each start needs a matching stop before the
     * check in startSendingAudio passes again.
     */
    private var audioSendingJob: Job? = null
    /**
     * Kept so that a new history click or cancelRecordingSearch can cancel the search that is
     * running.
     */
    private var searchForRecordingsJob: Job? = null

    /**
     * Has no replay, so a result emitted while nothing collects the LiveData is dropped rather
     * than redelivered later.
     */
    private val recordingResults = MutableSharedFlow<RecordingSearchResult>()
    val recordingResultsLiveData: LiveData<LiveEvent<RecordingSearchResult>> =
        recordingResults
            .map { LiveEvent(it) }
            .asLiveData()

    /**
     * The manage-recordings flag is read once, when the ViewModel is built.
     */
    private val _uiState = MutableStateFlow(
        CameraLiveViewerFullscreenUiState(
            manageRecordingsAvailable = appFeatures.isFeatureAvailable(AppFeature.MANAGE_RECORDINGS),
        )
    )
    val uiStateFlow: StateFlow<CameraLiveViewerFullscreenUiState> = _uiState.asStateFlow()
    val uiState: LiveData<CameraLiveViewerFullscreenUiState> = _uiState.asLiveData()

    /**
     * Read only by startSendingAudio, which needs its UUID.
     */
    private val camera = MutableStateFlow<SsCamera?>(null)

    /**
     * Socket link events that include video, shared while there are subscribers.
     */
    val socketLinkEvents: SharedFlow<Event> = eventsRepository.monitorSocketLinkEvents()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(5.seconds))

    /**
     * [LiveData] version of [socketLinkEvents].
     */
    val socketLinkEventsLiveData: LiveData<LiveEvent<Event>> =
        socketLinkEvents
            .map { LiveEvent(it) }
            .asLiveData(timeoutInMs = 0L)

    init {
        // Collects for the ViewModel's lifetime; a null upsell or an unsupported template sets the
        // banner to null.
        viewModelScope.launch {
            try {
                upsellUseCase.invoke(upsellType)
                    .collect {
                        _uiState.value = _uiState.value.copy(
                            upsellBanner = it?.takeIf { it.template in supportedUpsellTemplate },
                        )
                    }
            } catch (e: CancellationException) {
                // Accepted exception
                throw e
            } catch (e: Exception) {
                // Any other error is logged and ends the collection, so the banner keeps its last
                // value.
                Timber.e(e)
            }
        }
    }

    /**
     * Must be called with a camera that has a UUID before startSendingAudio, which throws
     * otherwise.
     */
    fun setSelectedCamera(camera: SsCamera?) {
        this.camera.value = camera
    }

    /**
     * Reads the repository's location at call time; upsellDismissed uses it for the location id.
     */
    fun getCurrentLocationDetails(): LocationDetails? = locationDetailsRepository.currentLocation

    /**
     * The snapshot URL is built from the clip for the given imageWidth; a missing URL makes
     * requireNotNull throw inside the coroutine.
     */
    fun downloadStreamFuture(
        clip: Clip,
        endTimestamp: Long,
        requestTimestamp: Long = 0,
        delay: Duration = Duration.ZERO,
        imageWidth: Int,
    ): CompletableFuture<Bitmap?> {
        val context = EmptyCoroutineContext
        // Runs in viewModelScope, so clearing the ViewModel cancels the coroutine and the returned
        // future.
        val job = viewModelScope.future(context) {
            try {
                // A zero duration skips the wait; for example, Duration.ofMillis(500) waits half a
                // second and then fetches.
                if (delay != Duration.ZERO) {
                    delay(delay)
                }

                val clipUrl = requireNotNull(clip.getJpegSnapshotUrl(imageWidth)) { "Could not get clip URL" }
                mediaStreamRepository.downloadBitmap(clipUrl, endTimestamp, requestTimestamp)
            } catch (e: Exception) {
                if ((e is CancellationException) || context.isActive) {
                    throw e
                }

                null
            }
        }
        return job
    }

    fun startSendingAudio() {
        // Throws IllegalStateException while an earlier job reference is still held.
        check(audioSendingJob == null)

        val camera = camera.value

        // Fails before any coroutine starts if no camera is selected or its UUID is null.
        val uuid = checkNotNull(camera?.uuid) { "No camera (UUID)" }

        audioSendingJob = viewModelScope.launch {
            // The flag is set inside the job and cleared in finally, so it drops back to false
            // when sending ends, fails or is cancelled.
            _uiState.value = _uiState.value.copy(
                isSendingAudio = true,
            )
            try {
                mediaStreamRepository.sendRecordedAudio(uuid)
            } catch (e: Throwable) {
                if (e is CancellationException) {
                    // Accepted exception.  Don't bother logging it.
                } else {
                    // Cancellation is expected when stopSendingAudio runs; only other errors are
                    // logged.
                    Timber.w(e, "WebSocket error")
                }
            } finally {
                _uiState.value = _uiState.value.copy(
                    isSendingAudio = false,
                )
            }
        }
    }

    fun stopSendingAudio() {
        audioSendingJob?.let { job ->
            job.cancel()
            // Clears the flag at once rather than waiting for the cancelled job's finally block;
            // with no job, nothing changes.
            _uiState.value = _uiState.value.copy(
                isSendingAudio = false,
            )
        }
        audioSendingJob = null
    }

    /**
     * Monitors standard socket link events. If the event includes video, it is emitted on this [Flow].
     */
    private fun EventsRepository.monitorSocketLinkEvents(): Flow<Event> =
        socketLinkEvents
            .filterIsInstance<SocketLinkEvent.Standard>()
            .map { it.event }
            .filter { it.hasVideo() }

    /**
     * Analytics calls are forwarded unchanged from the upsell card.
     */
    override fun upsellViewed(upsell: SsUpsell) {
        upsellAnalytics.upsellViewed(upsell)
    }

    override fun upsellClicked(upsell: SsUpsell) {
        upsellAnalytics.upsellClicked(upsell)
    }

    override fun upsellDismissed(upsell: SsUpsell) {
        // The UI hides the banner at once, before the dismissal is saved.
        _uiState.value = _uiState.value.copy(
            upsellBannerDismissed = true,
        )

        upsellAnalytics.upsellDismissed(upsell)

        // Without a current location id the dismissal is not saved, so only the UI state and
        // analytics change.
        getCurrentLocationDetails()?.location?.locationId?.let {
            upsellUseCase.dismissUpsell(type = UpsellType.CAMERA_PLAYER, sid = it)
        }
    }

    fun onHistoryClick(camera: SsCamera) {
        // Cancelling first means only the latest click can emit a result.
        searchForRecordingsJob?.cancel()
        searchForRecordingsJob = viewModelScope.launch {
            _uiState.update {
                it.copy(isSearchingRecordings = true)
            }
            try {
                val cameraUuid = camera.uuid
                // Falls back to the recording before the current time only when no latest
                // recording is found.
                val latestClip = eventsRepository.findLatestRecordingForCamera(cameraUuid)
                    ?: eventsRepository.findRecordingForCameraBefore(cameraUuid)
                if (latestClip != null) {
                    recordingResults.emit(RecordingSearchResult.Found(cameraUuid, latestClip))
                } else {
                    // The camera name lets the UI say which camera has no recordings.
                    recordingResults.emit(RecordingSearchResult.NotFound(cameraName = camera.cameraSettings.cameraName))
                }
            } finally {
                // Runs on success, failure and cancellation, so the searching flag never stays
                // true.
                _uiState.update {
                    it.copy(isSearchingRecordings = false)
                }
            }
        }
    }

    fun cancelRecordingSearch() {
        // The job's finally block resets isSearchingRecordings; with no search running this does
        // nothing.
        searchForRecordingsJob?.cancel()
    }
}
