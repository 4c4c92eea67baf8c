/*
 * Drives the v2 overview screen by merging the card providers, refresh status, current location
 * and stored per-location card order into one UI state, and by turning repository errors into
 * dialog routes. When an error ends in a retry dialog, the error is queued in pendingRetry. A
 * coroutine started in init waits for that dialog's result on the event bus under
 * NAVIGATION_EVENTS_KEY and then re-runs the failed refresh or state change. Card reorders and the
 * reorder-dialog flag are written to OverviewDataStore, whose monitor flow feeds them back into
 * uiState.
 */
package com.normetra.mobile.features.dashboard.overview2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation3.runtime.NavKey
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.core.navigation.ResultEventBus
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.features.dashboard.DashboardRepository
import com.normetra.mobile.features.dashboard.dialogs.BackendErrorDialogRoute
import com.normetra.mobile.features.dashboard.dialogs.NoNetworkDialogRoute
import com.normetra.mobile.features.dashboard.dialogs.RetryDialogRoute
import com.normetra.mobile.features.dashboard.overview2.OverviewRepository.SystemStateChangeSource
import com.normetra.mobile.features.dashboard.overview2.OverviewRepositoryError.RefreshFailed
import com.normetra.mobile.features.dashboard.overview2.OverviewRepositoryError.StateChangeFailed
import com.normetra.mobile.features.dashboard.overview2.system_state_card.SystemStateOverviewCard
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.enums.AlarmState
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class OverviewV2ViewModel(
    private val overviewRepository: OverviewRepository,
    private val dashboardRepository: DashboardRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val dataStore: OverviewDataStore,
    private val eventBus: ResultEventBus,
    cardProviders: List<OverviewCardProvider>,
) : ViewModel() {

    /**
     * Flattens the latest card list of every provider into one list, kept in provider order;
     * combine emits only after each provider has emitted at least once.
     */
    private val cardsFlow = combine(cardProviders.map { it.cards }) { it.toList().flatten() }

    // Unbounded queue of errors waiting for a retry decision
    private val pendingRetry = Channel<OverviewRepositoryError>(Channel.UNLIMITED)

    /**
     * While a refresh is in progress only SystemStateOverviewCard instances are shown, unsorted;
     * otherwise all cards are sorted by the order saved for the current location ID, or by the
     * default rule when no location or saved order exists.
     */
    val uiState: StateFlow<OverviewV2UiState> = combine(
        dashboardRepository.refreshInProgress,
        locationDetailsRepository.currentLocationFlow,
        cardsFlow,
        dataStore.monitor(),
    ) { loading, locationDetails, cards, dataStoreState ->
        val sortedCards = cards
            .takeIf { loading }
            ?.filterIsInstance<SystemStateOverviewCard>()
            ?: sortCards(cards, locationDetails?.location?.locationId?.let { dataStoreState.cards[it] } ?: emptyList())
        // The flag is true until the reorder dialog has been marked as shown.
        OverviewV2UiState.Loaded(
            sortedCards,
            !dataStoreState.reorderDialogShown
        )
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        OverviewV2UiState.Loading,
    )


    /**
     * A cold flow, so the mapping runs, including the queueing side effect in retryRoute, once per
     * collector for each error.
     */
    val navigationEvents: Flow<NavKey> = overviewRepository
        .errors
        .map { repositoryError ->
            val throwable = when (repositoryError) {
                is RefreshFailed -> repositoryError.throwable
                is StateChangeFailed -> repositoryError.throwable
            }

            when {
                // A backend error that has its own dialog route shows that dialog; one without a
                // matching route falls back to the retry dialog.
                throwable is BackendErrorSS3Exception ->
                    BackendErrorDialogRoute.fromBackendError(throwable.error) ?: retryRoute(repositoryError)
                throwable is BackendErrorSS2Exception ->
                    BackendErrorDialogRoute.fromBackendError(throwable.error) ?: retryRoute(repositoryError)
                // The connectivity check is reached only for errors that are not backend errors.
                !connectivityRepository.isNetworkAvailable() -> NoNetworkDialogRoute
                else -> retryRoute(repositoryError)
            }
        }

    init {
        // Re-run the failed operation once the retry dialog reports a result
        viewModelScope.launch {
            monitorNavigationEvents(
                eventBus.getResultFlow<Any>(NAVIGATION_EVENTS_KEY),
                pendingRetry.receiveAsFlow(),
                overviewRepository,
            )
        }
    }

    /**
     * Returns the Job so the caller can await or cancel the state change.
     */
    fun setSystemState(alarmState: AlarmState, source: SystemStateChangeSource): Job =
        viewModelScope.launch {
            overviewRepository.setSystemState(alarmState, source)
        }

    private fun sortCards(cards: List<OverviewCard>, cardOrder: List<String>): List<OverviewCard> {
        val mutable = cards.toMutableList()
        // Walks the saved IDs in order and removes the first matching card for each, so IDs
        // without a card are skipped and a card can't be picked twice.
        val preferred = cardOrder.mapNotNull { id ->
            mutable
                .indexOfFirst { card -> card.id == id }
                .takeIf { it >= 0 }
                ?.let { mutable.removeAt(it) }
        }
        // Example: leftover ordinals 2, 0, 1 sort to 2, 1, 0; inserting each at index 0 below
        // gives 0, 1, 2, so unsaved cards end up in ascending ordinal order.
        val remaining = mutable.sortedByDescending { it.order.ordinal }

        // The result is the unsaved cards first, then the saved cards in their stored order.
        return buildList {
            addAll(preferred)
            // Cards without a saved position go to the top
            remaining.forEach { add(0, it) }
        }
    }

    fun onReorderCardsClick(enable: Boolean) {
        analyticsRepository.send(
            AnalyticsEvent.Overview_Reorder_Clicked,
            "State" to if (enable) "enable" else "disable"
        )
        viewModelScope.launch {
            dataStore.setReorderDialogShown()
        }
    }

    /**
     * Callback to persist the order of the cards in the overview
     */
    fun onCardsReordered(cards: List<OverviewCard>) {
        viewModelScope.launch {
            // If the location is unknown the new order is dropped and only logged.
            getLocationId()
                ?.let { locationId -> dataStore.reorderCards(locationId, cards.map { it.id }) }
                ?: Timber.e("Location ID not found, selected card reorder not saved")

        }
    }

    /**
     * Reads only the first emission; a null location, or a flow that completes empty, yields null.
     */
    private suspend fun getLocationId() = locationDetailsRepository
        .currentLocationFlow
        .firstOrNull()
        ?.location
        ?.locationId

    /**
     * Must queue the error before returning the route, so that the waiting coroutine in init
     * already holds it when the dialog reports a result.
     */
    private suspend fun retryRoute(repositoryError: OverviewRepositoryError): NavKey {
        // Queue the error so it can be retried once the dialog returns a result
        pendingRetry.send(repositoryError)
        // A failed refresh maps to the get-settings retry type and a failed state change to the
        // put-settings retry type.
        val retryType = when (repositoryError) {
            is RefreshFailed -> RetryDialogRoute.RetryType.BaseStationGetSettings
            is StateChangeFailed -> RetryDialogRoute.RetryType.BaseStationPutSettings
        }
        // The key tells the dialog where to post its result, which monitorNavigationEvents listens
        // for.
        return RetryDialogRoute(retryType, NAVIGATION_EVENTS_KEY)
    }

    companion object {
        private const val NAVIGATION_EVENTS_KEY = "overview-v2-view-model"

        /**
         * Re-runs the latest pending failed operation each time a result arrives
         */
        private suspend fun monitorNavigationEvents(
            resultsFlow: Flow<Any>,
            pendingRetry: Flow<OverviewRepositoryError>,
            overviewRepository: OverviewRepository,
        ) {
            // transformLatest keeps only the newest queued error: a newer error cancels the wait
            // for the older one. The result's value is ignored, so any single result on the key
            // triggers the retry with the stored parameters.
            pendingRetry
                .transformLatest { repositoryError ->
                    resultsFlow
                        .take(1)
                        .map { repositoryError }
                        .let { emitAll(it) }
                }
                .collect { event ->
                    when (event) {
                        is RefreshFailed -> overviewRepository.refresh(event.forceUpdate, event.types)
                        is StateChangeFailed -> overviewRepository.setSystemState(event.alarmState, event.source)
                    }
                }
        }
    }
}
