/*
 * Backs a screen that lists recorded events for one camera, whose uuid and name are read from the
 * saved state. getRecordedEvents publishes the first list through uiState and remembers the last
 * item's timestamp. Scroll callbacks then page further events from the repository, filter them and
 * publish each page, until the repository runs out or paging leaves the storage window. One-shot
 * signals such as loader visibility and end-of-list pile up in the uiEvent list until the view
 * acknowledges each one. Thumbnails come from a disk cache or are downloaded, with retries on rate
 * limiting and after refreshing an expired token.
 */
package com.normetra.mobile.features.media.video.recorded_history

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.auth.Auth0Manager
import com.normetra.mobile.cache.DiskLruImageCache
import com.normetra.mobile.data.models.extensions.getJpegSnapshotUrl
import com.normetra.mobile.data.models.local.enums.EventType
import com.normetra.mobile.data.repositories.EventsFetchType
import com.normetra.mobile.data.repositories.EventsRepository
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.network.common.exceptions.HttpResponseException
import com.normetra.mobile.network.mediastream.MediaStreamRepository
import com.normetra.mobile.utils.TooManyRequestsException
import com.normetra.mobile.network.yodaservice.responses.Clip
import com.normetra.mobile.services.socketlink.Event
import com.normetra.mobile.utils.TimeUtility
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.future.await
import timber.log.Timber

class RecordedEventListViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val eventsRepository: EventsRepository,
    private val mediaStreamRepository: MediaStreamRepository,
    private val diskLruImageCache: DiskLruImageCache,
    private val auth0Manager: Auth0Manager,
    private val appFeatures: AppFeatures
) : ViewModel() {
    companion object {
        /**
         * Page size passed to fetchEvents on every next-page request.
         */
        private const val NUMBER_OF_EVENTS = 30
        const val KEY_STORE_ALIAS = "thumbnails_encryption"
    }

    private val _uiState = MutableLiveData<RecordedEventListUiState>()
    val uiState: LiveData<RecordedEventListUiState> = _uiState

    /**
     * Starts as an empty list rather than null, because every append uses ?.plus, and that would
     * leave the value null and drop the event if no list were set.
     */
    private val _uiEvent = MutableLiveData<List<RecordedEventListUiEvent>>(emptyList())
    val uiEvent: LiveData<List<RecordedEventListUiEvent>> = _uiEvent

    /**
     * Timestamp of the last event seen, in the same seconds scale as getLastXDaysInSecs. It stays
     * null until a load returns something, and while it is null isRefreshRequired blocks paging.
     */
    private var lastTimeStamp: Long? = null
    /**
     * Set to false only by onNoMoreRecordedEvents, and nothing in this class sets it back, so
     * paging stops for the rest of this ViewModel's life.
     */
    private var shouldLoadMoreEvents: Boolean = true

    fun getRecordedEvents(isUsingFilteredList: Boolean) = viewModelScope.launch {
        val recordedEvents = eventsRepository.getRecordedItems(
            getCameraUuid(),
            isUsingFilteredList
        )

        // An empty result leaves lastTimeStamp untouched, so after an empty first load it stays
        // null and scrolling never triggers paging.
        _uiState.value = if (recordedEvents.size > 0) {
            lastTimeStamp = recordedEvents.last().timestamp
            RecordedEventListUiState.RecordedEvents(recordedEvents.map {
                RecordedEventListItem(
                    it.video.getClipByUuid(getCameraUuid()),
                    it
                )
            })
        } else {
            RecordedEventListUiState.NoRecordedEvents(cameraName = getCameraName())
        }
    }

    fun uiEventHandled(uiEvent: RecordedEventListUiEvent) {
        _uiEvent.value = _uiEvent.value?.filter { it != uiEvent }
    }

    fun onEventListScrolled(lastVisibleItem: Int, totalItemCount: Int, isUsingFilteredList: Boolean) {
        // Detects end of list reached and load more events if conditions satisfied
        val reachedEndOfList = lastVisibleItem >= totalItemCount.minus(1)
        // With 30 items, lastVisibleItem 29 or more counts as the end. Paging also needs an
        // unfiltered list, a set lastTimeStamp inside the window, and no earlier end-of-events.
        if (reachedEndOfList && isRefreshRequired(isUsingFilteredList) && shouldLoadMoreEvents) {
            loadMoreEvents(isUsingFilteredList)
        }
    }

    private fun loadMoreEvents(
        isUsingFilteredList: Boolean
    ) {
        // Each request appends a show-loader event. Only the failure callback below appends
        // UpdateLoaderVisibility(false).
        _uiEvent.value = _uiEvent.value?.plus(RecordedEventListUiEvent.UpdateLoaderVisibility(true))
        eventsRepository.fetchEvents(NUMBER_OF_EVENTS, EventsFetchType.NEXT_PAGE, object : EventsRepository.FetchEventsListener {
            override fun onFetchEventsSuccess(
                newlyAddedEvents: List<Event>?,
                reachedEndOfEvents: Boolean,
                eventsListForceRefreshed: Boolean
            ) {
                // A null page is treated as empty, which ends paging through
                // onNoMoreRecordedEvents.
                onMoreEventsFetched(isUsingFilteredList, newlyAddedEvents.orEmpty(), reachedEndOfEvents)
            }

            override fun onFetchEventsFailure() {
                _uiEvent.value =
                    _uiEvent.value?.plus(RecordedEventListUiEvent.UpdateLoaderVisibility(false))
            }
        })
    }

    private fun isRefreshRequired(isUsingFilteredList: Boolean): Boolean {
        // A null timestamp becomes 0, which is never newer than the cutoff. For example, with
        // maxStorageDays 7, a last event older than seven days stops further paging.
        val isWithinMaxSupportedTimeWindow =
            (lastTimeStamp ?: 0) > TimeUtility.getLastXDaysInSecs(eventsRepository.maxStorageDays)
        // The filtered list never pages, whatever the timestamp is.
        return lastTimeStamp != null && isWithinMaxSupportedTimeWindow && !isUsingFilteredList
    }

    private fun onMoreEventsFetched(
        isUsingFilteredList: Boolean,
        newlyAddedEvents: List<Event>,
        reachedEndOfEvents: Boolean
    ) {
        if (newlyAddedEvents.isNotEmpty()) {
            // Moves forward to the last raw event even if every event is filtered out below, so
            // the next window check looks at how far the paging has really gone.
            lastTimeStamp = newlyAddedEvents.last().timestamp
            // Keeps only events that have video, fall inside the storage window, have a clip for
            // this camera and have a known, non-null type.
            val newEvents =
                newlyAddedEvents.filter { it.hasVideo() && it.timestamp > TimeUtility.getLastXDaysInSecs(eventsRepository.maxStorageDays) && it.video.getClipByUuid(getCameraUuid()) != null && (it.eventType != EventType.UNDEFINED && it.eventType != null) }
                    .map {
                        RecordedEventListItem(
                            it.video.getClipByUuid(getCameraUuid()),
                            it
                        )
                    }
            if (newEvents.isNotEmpty()) {
                // Carries only this page's items, not the whole list.
                _uiState.value = RecordedEventListUiState.OnMoreRecordedEvents(newEvents)
                if (reachedEndOfEvents) {
                    onNoMoreRecordedEvents()
                }
            } else {
                // None of the newly added events matched; keep fetching while older events may still qualify
                val shouldContinueFetchingEvents =
                    isRefreshRequired(isUsingFilteredList) && !reachedEndOfEvents
                if (shouldContinueFetchingEvents) {
                    // Requests the next page right away. This can chain several requests, each
                    // adding another show-loader event, until a page yields items, the window is
                    // passed or the repository reports the end.
                    loadMoreEvents(isUsingFilteredList)
                } else {
                    onNoMoreRecordedEvents()
                }
            }
        } else {
            onNoMoreRecordedEvents()
        }
    }

    private fun onNoMoreRecordedEvents() {
        shouldLoadMoreEvents = false
        _uiEvent.value = _uiEvent.value?.plus(RecordedEventListUiEvent.NoMoreRecordedEvents)
    }

    private fun getCameraUuid(): String {
        // The !! throws if the screen was opened without this extra, so it is a precondition for
        // every method that reads the camera uuid.
        return savedStateHandle.get<String>("com.normetra.extra.camera_uuid")!!
    }

    private fun getCameraName(): String {
        return savedStateHandle.get<String>("com.normetra.extra.camera_name")!!
    }

    // Uses the cached thumbnail if present, otherwise downloads it after the given delay,
    // retrying when rate limited or after refreshing an expired auth token.
    suspend fun loadMjpegBitmap(
        eventListItem: RecordedEventListItem,
        imageWidth: Int,
        clip: Clip,
        delay: Duration
    ): Bitmap? {
        val cachedBitmap = loadMjpegBitmapFromCache(eventListItem)
        if (cachedBitmap != null) {
            return cachedBitmap
        }

        // A cache hit skips this wait. Otherwise the caller's delay, or the server's retry-after
        // on a retry, runs before the request.
        delay(delay.toMillis())

        val requestTimestamp = eventListItem.requestTimestamp
        val clipEndTime = eventListItem.clipEndTime
        // Without a snapshot URL for this width, the result is null and nothing is downloaded.
        val jpegSnapshotUrl = clip.getJpegSnapshotUrl(imageWidth) ?: return null
        val downloadedBitmap = try {
            // If either time is missing, the !! throws inside the try; the catch then reaches the
            // else branch and rethrows it.
            mediaStreamRepository.downloadBitmap(jpegSnapshotUrl, clipEndTime!!, requestTimestamp!!)
        } catch (e: Exception) {
            Timber.i(e, "Could not download image")
            return when {
                e is TooManyRequestsException -> {
                    Timber.d("Adapter too many requests ${e.retryAfter}")
                    // Each rate-limit response recurses with retryAfter seconds as the new delay,
                    // and the cache is checked again first.
                    loadMjpegBitmap(eventListItem, imageWidth, clip, Duration.ofSeconds(e.retryAfter))
                }

                e is HttpResponseException && e.statusCode == 401 -> {
                    Timber.d("Adapter auth exception")
                    // After a successful refresh the download is retried with no delay. If the
                    // refresh fails, the original 401 is rethrown.
                    if (refreshAuthToken()) {
                        loadMjpegBitmap(eventListItem, imageWidth, clip, Duration.ZERO)
                    } else {
                        throw e
                    }
                }

                else -> {
                    throw e
                }
            }
        }
        // Only a non-null bitmap is cached, so a failed decode is tried again on the next call.
        if (downloadedBitmap != null) {
            saveBitmapInCache(eventListItem, downloadedBitmap)
        }
        return downloadedBitmap
    }

    private suspend fun loadMjpegBitmapFromCache(item: RecordedEventListItem): Bitmap? {
        return withContext(Dispatchers.IO) {
            // Keyed by the clip id string, the same key saveBitmapInCache writes.
            diskLruImageCache.getBitmap(item.clipId.toString())
        }
    }

    suspend fun saveBitmapInCache(eventListItem: RecordedEventListItem, bitmap: Bitmap) {
        withContext(Dispatchers.IO) {
            diskLruImageCache.put(eventListItem.clipId.toString(), bitmap)
        }
    }

    private suspend fun refreshAuthToken(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                auth0Manager.refreshToken().await()
                // If the coroutine was cancelled, ensureActive throws CancellationException, and
                // the catch below turns that into false.
                ensureActive()
                true
            } catch (exception: Exception) {
                Timber.e(exception, "Could not refresh auth token")
                false
            }
        }
    }

    fun isFeatureAvailable(appFeature: AppFeature): Boolean {
        return appFeatures.isFeatureAvailable(appFeature)
    }
}
