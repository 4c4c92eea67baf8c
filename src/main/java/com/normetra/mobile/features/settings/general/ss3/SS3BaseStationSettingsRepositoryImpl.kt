/*
 * Loads base station settings and Wi-Fi connection status for the current SID from two REST
 * services and exposes each as a state flow. Edits are kept apart as a pending settings object,
 * which settingsFlow overlays onto the loaded response until it is saved or reset. initData and
 * refresh launch both loads on externalScope, and each load cancels its own previous job first.
 * save posts the pending object and replaces the loaded state with the server's reply.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.features.settings.general.ss3.analytics.logBaseStationSettingsAnalytics
import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.apphubservice.responses.AserBsConnectionStatusResponse
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber

/**
 * Repository for managing SS3 Base Station Settings.
 *
 * It handles data fetching, making a "pending" copy for user modifications, and saving/committing
 * those changes to the backend.
 */
class SS3BaseStationSettingsRepositoryImpl(
    private val restService: NormeTraRestService,
    private val appHubRestService: SsAppHubRestService,
    private val sidRepository: SidRepository,
    private val externalScope: CoroutineScope,
    private val analyticsRepository: AnalyticsRepository,
    private val locationDetailsRepository: LocationDetailsRepository,
) : SS3BaseStationSettingsRepository {

    /**
     * Replaced on each triggerLoadData call after the previous job is cancelled, so two settings
     * loads do not run side by side.
     */
    private var loadDataJob: Job? = null // To keep track of the ongoing load
    /**
     * Tracked the same way as loadDataJob, for fetchWifiConnectionStatus.
     */
    private var loadWifiConnectionStatusJob: Job? = null

    // Internal state for the current, successfully fetched settings from the backend.
    private val _currentSettings =
        MutableStateFlow<SS3BaseStationSettingsDataState<SS3SettingsResponseImmutable>>(
            SS3BaseStationSettingsDataState.Loading,
        )
    // Internal state for user modifications (the "pending" settings object).
    private val _pendingSettingsFlow = MutableStateFlow<SS3SystemSettingsImmutable?>(null)
    /**
     * Null means there are no unsaved edits; modifySettings and resetPendingSettings are the only
     * writers besides save.
     */
    override val pendingSettingsFlow: StateFlow<SS3SystemSettingsImmutable?> =
        _pendingSettingsFlow.asStateFlow()

    // The public flow for settings logic. It emits the current settings, but if pending
    // modifications exist and settings are loaded, it emits the loaded response with those applied.
    override val settingsFlow: StateFlow<SS3BaseStationSettingsDataState<SS3SettingsResponseImmutable>> =
        combine(_currentSettings, _pendingSettingsFlow) { dataState, pendingImmutable ->
            if (pendingImmutable != null && dataState is SS3BaseStationSettingsDataState.Success) {
                // Only the settings field is swapped. For example, a loaded response with settings
                // A and pending settings B emits Success carrying B, with the rest of the response
                // unchanged.
                SS3BaseStationSettingsDataState.Success(dataState.data.copy(settings = pendingImmutable))
            } else {
                // Loading and Error pass through unchanged even while edits are pending, and the
                // pending object is kept for when data next loads.
                dataState
            }
        }.stateIn(
            scope = externalScope,
            started = SharingStarted.WhileSubscribed(), // Keep active as long as there's a collector
            initialValue = SS3BaseStationSettingsDataState.Loading,
        )

    /**
     * Starts as Loading and is written only by fetchWifiConnectionStatus.
     */
    private val _wifiConnectionStatusFlow =
        MutableStateFlow<SS3BaseStationSettingsDataState<AserBsConnectionStatusResponse>>(
            SS3BaseStationSettingsDataState.Loading,
        )
    override val wifiConnectionStatusFlow: StateFlow<SS3BaseStationSettingsDataState<AserBsConnectionStatusResponse>> =
        _wifiConnectionStatusFlow.asStateFlow()

    /**
     * Setting Loading here, before the coroutine runs, means collectors never see stale Success
     * during a fresh init. Pending edits are not cleared.
     */
    override fun initData() {
        _currentSettings.update { SS3BaseStationSettingsDataState.Loading }
        triggerLoadData(false)
        fetchWifiConnectionStatus()
    }

    private fun triggerLoadData(forceUpdate: Boolean) {
        loadDataJob?.cancel() // Cancel any previous ongoing load/refresh job
        loadDataJob = externalScope.launch {
            try {
                // Waits for the first SID emission. A null result ends this load with Error and
                // makes no network call.
                val sid = sidRepository.sidFlow.firstOrNull()
                if (sid == null) {
                    _currentSettings.update {
                        SS3BaseStationSettingsDataState.Error(
                            IllegalStateException("SID not available to fetch settings."),
                        )
                    }
                    return@launch
                }

                // This matters for refresh, which does not set Loading before launching.
                _currentSettings.update { SS3BaseStationSettingsDataState.Loading }
                // forceUpdate is false from initData and the caller's value from refresh.
                val settings = restService.getSS3SettingsSuspend(sid, "normal", forceUpdate)
                _currentSettings.update { SS3BaseStationSettingsDataState.Success(settings) }
                // Runs only after Success is published, and its failures are logged rather than
                // turned into an Error state.
                refreshLocation()
                // Sent only when the fetch succeeds.
                analyticsRepository.send(AnalyticsEvent.Gen_Settings_Did_Refresh)
            } catch (e: CancellationException) {
                // CancellationException is an Exception, so without this earlier catch a cancelled
                // load would publish Error.
                throw e // Let cancellation propagate
            } catch (e: Exception) {
                _currentSettings.update {
                    SS3BaseStationSettingsDataState.Error(e)
                }
            }
        }
    }

    private suspend fun refreshLocation() {
        try {
            locationDetailsRepository.refreshCurrentLocation()
            // Adds a cancellation check after the refresh call, so a cancelled job stops here.
            yield()
        } catch (e: Throwable) {
            // Catching Throwable would otherwise swallow cancellation of the enclosing job.
            if (e is CancellationException) {
                throw e
            }
            Timber.e(e)
        }
    }

    private fun fetchWifiConnectionStatus() {
        loadWifiConnectionStatusJob?.cancel()
        // Unlike triggerLoadData, Loading is set synchronously here, before launching.
        _wifiConnectionStatusFlow.update { SS3BaseStationSettingsDataState.Loading }
        loadWifiConnectionStatusJob = externalScope.launch {
            try {
                val sid = sidRepository.sidFlow.firstOrNull()
                if (sid == null) {
                    _wifiConnectionStatusFlow.update {
                        SS3BaseStationSettingsDataState.Error(
                            IllegalStateException("SID not available to fetch wifi connection status."),
                        )
                    }
                    return@launch
                }

                _wifiConnectionStatusFlow.update { SS3BaseStationSettingsDataState.Loading }
                val status = appHubRestService.getBsConnectionStatusBySidSuspend(sid)
                // A null response is treated as a failure rather than kept as Success.
                if (status != null) {
                    _wifiConnectionStatusFlow.update {
                        SS3BaseStationSettingsDataState.Success(status)
                    }
                } else {
                    _wifiConnectionStatusFlow.update {
                        SS3BaseStationSettingsDataState.Error(
                            Exception("Failed to get wifi connection status"),
                        )
                    }
                }
            } catch (e: CancellationException) {
                throw e // Let cancellation propagate
            } catch (e: Exception) {
                _wifiConnectionStatusFlow.update {
                    SS3BaseStationSettingsDataState.Error(e)
                }
            }
        }
    }

    /**
     * When nothing is loaded yet, currentLoadedSettings is null, so any non-null edit becomes
     * pending. An edit equal to the loaded settings clears the pending state instead.
     */
    override fun modifySettings(settings: SS3SystemSettingsImmutable) {
        // Compare with current settings to avoid unnecessary "pending" if no change
        val currentLoadedSettings = (_currentSettings.value as? SS3BaseStationSettingsDataState.Success)?.data?.settings
        if (settings == currentLoadedSettings) {
            resetPendingSettings() // If changes are reverted to original, clear pending
        } else {
            _pendingSettingsFlow.update { settings }
        }
    }

    override fun resetPendingSettings() {
        _pendingSettingsFlow.update { null }
    }

    override suspend fun save() {
        // With nothing pending, save returns without a network call.
        val pendingImmutableToSave = _pendingSettingsFlow.value ?: return
        val sid = sidRepository.sidFlow.firstOrNull()
        if (sid == null) {
            _currentSettings.update {
                SS3BaseStationSettingsDataState.Error(
                    IllegalStateException("SID not available for save operation."),
                )
            }
            return // No need to reset pending, as it wasn't processed
        }

        val currentLoadedData =
            (_currentSettings.value as? SS3BaseStationSettingsDataState.Success)?.data
        if (currentLoadedData == null) {
            // An existing Error is kept, so its original cause is not replaced by this generic
            // one.
            if (_currentSettings.value !is SS3BaseStationSettingsDataState.Error) {
                _currentSettings.update {
                    SS3BaseStationSettingsDataState.Error(
                        IllegalStateException("Cannot save: current settings not successfully loaded."),
                    )
                }
            }
            return // No need to reset pending
        }
        // Captured before _currentSettings is replaced, so analytics can compare the old normal
        // settings against the saved ones.
        val oldNormalSettings = currentLoadedData.settings?.normal
        try {
            val updatedSettingsFromPost = restService.postSS3SettingsStateSuspend(
                sid,
                "normal",
                pendingImmutableToSave,
            )
            // Pending is cleared only after the post returns. If the post throws, the edits stay
            // pending and the exception reaches the caller.
            resetPendingSettings()
            _currentSettings.update { SS3BaseStationSettingsDataState.Success(updatedSettingsFromPost) }
            // The forced fetch's return value is not stored, so _currentSettings keeps the POST
            // response.
            restService.getSS3SettingsSuspend(sid, "normal", true)

            // Reached only when both calls succeed. It compares the previous normal settings with
            // the pending normal settings that were posted.
            logBaseStationSettingsAnalytics(
                analyticsRepository = analyticsRepository,
                old = oldNormalSettings,
                immutable = pendingImmutableToSave.normal,
            )
        } catch (e: Exception) {
            Timber.e("saving base station settings failed")
            // Nothing is undone here. If the post succeeded and the later fetch failed, pending is
            // already cleared and the new state published, yet the caller still gets the
            // exception.
            throw e
        }
    }

    /**
     * Unlike initData, this does not reset settings to Loading first. The coroutine sets Loading
     * only after a SID is obtained.
     */
    override fun refresh(forceUpdate: Boolean) {
        triggerLoadData(forceUpdate)
        fetchWifiConnectionStatus()
    }
}
