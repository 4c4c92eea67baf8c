/*
 * Turns the repository's stream of update states into screen UI state, logs analytics when the
 * state type changes, and loads a Contentful carousel shown alongside. Repository states pass
 * through a running fold that fires analytics events, then are combined with the carousel holder
 * and mapped to a UiState for each phase. start() launches the update and loads the carousel only
 * after startUpdate returns. The state seen most recently by the mapping is also kept for
 * synchronous reads.
 */
package com.normetra.mobile.features.base_station_ota

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.contentful.ContentfulService
import com.normetra.mobile.contentful.model.ContentfulCarousel
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class OTAInstallViewModel(
    private val repository: OTAInstallRepository,

    private val analytics: OTAInstallAnalytics,

    private val resources: OTAInstallResources,

    private val contentfulService: ContentfulService,
    private val crashlyticsRepository: CrashlyticsRepository,
) : ViewModel() {

    /**
     * Written inside uiState's combine, so it stays null until uiState has a subscriber and the
     * first repository state arrives.
     */
    val currentOtaState: OTAState?
        get() =_currentOtaState

    private var _currentOtaState: OTAState? = null


    /**
     * Stays null until loadOTACarousel gets a ContentfulCarousel; combine still emits while it is
     * null.
     */
    private val _contentfulCarouselFlow = MutableStateFlow<ContentfulCarousel?>(null)

    // Fires analytics events only when the state type changes between emissions.
    private val otaState = repository.otaState
        .runningFold(null as OTAState?) { previous, next ->
                when {
                    // The first state has no previous, so it fires nothing, even if it is
                    // Downloading. For example, Initializing then Downloading(0.1) fires
                    // onDownloadingStarted, while Downloading(0.1) then Downloading(0.2) fires
                    // nothing.
                    previous != null && previous::class != next::class -> {
                        when (next) {
                            is OTAState.Downloading -> analytics.onDownloadingStarted()

                            // onDownloadingEnded fires only when coming straight from Downloading;
                            // Initializing then Installing logs only onInstallStarted.
                            OTAState.Installing -> {
                                if (previous is OTAState.Downloading) {
                                    analytics.onDownloadingEnded()
                                }
                                analytics.onInstallStarted()
                            }
                            OTAState.Completed -> {
                                analytics.onInstallEnded()
                                analytics.logOtaCompleted()
                            }

                            is OTAState.Failed -> analytics.onOtaFailure(
                                reason = next.reason,
                                responseCode = next.responseCode,
                            )

                            else -> Unit
                        }
                        // Both branches yield next, so the accumulator is always the previous
                        // repository state. runningFold first emits the null seed, which
                        // filterNotNull drops.
                        next
                    }

                    else -> next
                }
            }.filterNotNull()

    /**
     * Rebuilds whenever the state or the carousel changes, so a late carousel redraws the current
     * phase. WhileSubscribed collects only while observed. Resubscribing restarts the fold with a
     * null previous state, so the first state after that fires no event.
     */
    val uiState: StateFlow<UiState> = combine(
        otaState,
        _contentfulCarouselFlow,
    ) combine@{ state, contentfulCarousel ->
        _currentOtaState =  state
        // Timed progress and no button while preparing.
        if (
            state == OTAState.Initializing
        ){
            return@combine UiState.Loaded(
                label = resources.getLabel(state),
                headline = CharSequenceHolder.Resource(R.string.base_station_ota_preparing_download_title),
                body = resources.getBody(state),
                progressBarUiState = ProgressBarUiState.Timed,
                primaryButtonText = null,
                contentfulCarousel = contentfulCarousel
            )
        }

        // The repository's progress value is passed through unchanged.
        if (
            state is OTAState.Downloading
        ){
            return@combine UiState.Loaded(
                label = resources.getLabel(state),
                headline = CharSequenceHolder.Resource(R.string.base_station_ota_downloading_title),
                body = resources.getBody(state),
                progressBarUiState = ProgressBarUiState.Update(progress = state.progress),
                primaryButtonText = null,
                contentfulCarousel = contentfulCarousel
            )
        }

        if (
            state is OTAState.Installing
        ){
            return@combine UiState.Loaded(
                label = resources.getLabel(state),
                headline = CharSequenceHolder.Resource(R.string.base_station_ota_title_installing_title),
                body = resources.getBody(state),
                progressBarUiState = ProgressBarUiState.Timed,
                primaryButtonText = null,
                contentfulCarousel = contentfulCarousel
            )
        }

        // This is the only phase with a button, and its bar is pinned at 1F.
        if (
            state is OTAState.Completed
        ){
            return@combine UiState.Loaded(
                label = resources.getLabel(state),
                headline = CharSequenceHolder.Resource(R.string.base_station_ota_up_to_date),
                body = resources.getBody(state),
                progressBarUiState = ProgressBarUiState.Update(progress = 1F),
                primaryButtonText = resources.completedButton,
                contentfulCarousel = contentfulCarousel,

                )
        }

        // Every other subclass returned above, so only Failed reaches here. The else branch just
        // satisfies exhaustiveness.
        return@combine when (state) {
            is OTAState.Failed -> UiState.Error
            else -> throw NoWhenBranchMatchedException()
        }

    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState.Loading)


    fun start() {
        // Each call launches a new coroutine, so a retry starts another update and reloads the
        // carousel.
        viewModelScope.launch {
            analytics.onOtaStarted()
            repository.startUpdate()
            loadOTACarousel()
        }
    }

    /**
     * A loaded model that is not a carousel sets null and clears any earlier carousel. On failure
     * the error is logged and the previous carousel is kept.
     */
    private suspend fun loadOTACarousel() {
        try {
            val model = contentfulService.loadModel(OTA_CAROUSEL_ENTRY_ID)
            _contentfulCarouselFlow.value = model as? ContentfulCarousel
        } catch (error: Throwable) {
            // Rethrown so that cancelling the coroutine is not swallowed and logged as an error.
            if (error is CancellationException) throw error
            crashlyticsRepository.log(error)
        }
    }

    /**
     * Only records analytics and changes no state here.
     */
    fun onDoneClicked() {
        analytics.logOtaInstallClickDone()
    }

    fun onOtaSkipped() {
        analytics.onOtaSkipped()
    }

    fun onRetryClicked() {
        analytics.onRetryClicked()
        // Runs the whole start sequence again, so onOtaStarted is logged once more.
        start()
    }

    fun onUpdateLaterClicked() {
        analytics.onUpdateLaterClicked()
    }

    companion object {
        /**
         * Entry ID passed to contentfulService.loadModel for the carousel.
         */
        const val OTA_CAROUSEL_ENTRY_ID = "15hx6VUjlBikLa3oBczVNb"
    }
}
