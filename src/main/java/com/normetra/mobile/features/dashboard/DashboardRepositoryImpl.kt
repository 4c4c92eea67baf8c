/*
 * Keeps two sets of caller-supplied tags, one for screens that have blocked refresh and one for
 * refreshes under way, and exposes each set as a boolean StateFlow based on whether it is empty.
 * Refresh requests are sent to collectors of doRefresh as Unit events emitted in the external
 * scope. A separate flag records whether the main content has loaded.
 */
package com.normetra.mobile.features.dashboard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A repository that tracks the refresh status of the screens.
 * Screens can disable the refresh functionality or report a refresh in progress, each identified by a tag.
 * Refresh is enabled only while no tag has disabled it.
 */
class DashboardRepositoryImpl(private val externalScope: CoroutineScope) : DashboardRepository {
    /**
     * With no replay or buffer, an event emitted while nothing collects doDoRefresh is dropped
     * rather than delivered later.
     */
    private val _refresh = MutableSharedFlow<Unit>()
    private val _refreshDisabled = MutableStateFlow<Set<Any>>(emptySet())
    private val _refreshInProgress = MutableStateFlow<Set<Any>>(emptySet())

    /**
     * WhileSubscribed keeps this current only while collected; the initial value is read at
     * construction, so it starts true.
     */
    override val refreshEnabled: StateFlow<Boolean> =
        _refreshDisabled.map { refreshDisables ->
            refreshDisables.isEmpty()
        }.stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = _refreshDisabled.value.isEmpty(),
        )

    override val refreshInProgress: StateFlow<Boolean> =
        _refreshInProgress.map { refreshInProgress ->
            refreshInProgress.isEmpty().not()
        }.stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = _refreshInProgress.value.isEmpty().not(),
        )

    override val doRefresh: Flow<Unit> = _refresh

    override fun requestRefresh() {
        // Launching lets callers stay non-suspending while emit waits for subscribers to take the
        // event.
        externalScope.launch {
            _refresh.emit(value = Unit)
        }
    }

    override fun notifyRefreshInProgress(tag: Any) {
        Timber.d("Refresh started with tag: $tag")
        // Set semantics: repeating a tag counts once, and with tags A and B active, completing A
        // leaves {B}, still in progress.
        _refreshInProgress.update { current -> current + tag }
    }

    override fun notifyRefreshCompleted(tag: Any) {
        Timber.d("Refresh completed with tag: $tag")
        _refreshInProgress.update { current -> current - tag }
    }

    override fun disableRefresh(tag: Any) {
        Timber.d("Refresh disabled with tag: $tag")
        // One enableRefresh with the same tag undoes any number of disables for it.
        _refreshDisabled.update { current -> current + tag }
    }

    override fun enableRefresh(tag: Any) {
        Timber.d("Refresh enabled with tag: $tag")
        _refreshDisabled.update { current -> current - tag }
    }

    private val _mainContentLoaded = MutableStateFlow(false)

    override val mainContentLoaded: StateFlow<Boolean> = _mainContentLoaded.asStateFlow()

    override fun setMainContentLoaded(value: Boolean) {
        _mainContentLoaded.value = value
    }
}
