/*
 * Extension functions on CameraSettingsViewModel that turn its loading state into screen state and
 * warm the content service cache. Two builders merge the view model's flows and LiveData into
 * StateFlows in viewModelScope, emitting an empty default until the content strings report loaded.
 * Three preload functions each launch a coroutine that preloads one list of screen ids in turn and
 * logs ordinary failures.
 */
package com.normetra.mobile.features.settings.camera

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.contentful.SSContentfulService
import com.normetra.mobile.data.models.local.APICallState
import com.normetra.mobile.data.models.local.WatchTowerStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.CancellationException

/**
 * Each call builds a new StateFlow, and combine emits only once both sources have produced a
 * value, so until then subscribers see the default state.
 */
internal fun CameraSettingsViewModel.uiState(): StateFlow<CameraSettingsUiState> =
    combine(
        productResourceRepositoryState,
        contentfulStringsLoaded.asFlow()
    ) { productRepositoryState, contentfulStringsLoaded ->
        // Emit the empty state until the settings have loaded and the strings are ready.
        if (productRepositoryState.isLoading == true || !contentfulStringsLoaded) {
            // isLoading is compared with true, so a null isLoading counts as finished: loaded
            // strings plus a null isLoading yields the populated state.
            CameraSettingsUiState()
        } else {
            CameraSettingsUiState(
                productResourceRepositoryState = productRepositoryState,
                contentfulStringsLoaded = contentfulStringsLoaded,
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CameraSettingsUiState())

/**
 * Unlike uiState, the camera list call state passes through as it is, whether loading or failed,
 * and only the strings flag gates the populated data.
 */
internal fun CameraSettingsViewModel.listScreenData(): StateFlow<CameraSettingsListScreenData> =
    combine(
        loadCamerasListState.asFlow(),
        contentfulStringsLoaded.asFlow(),
        watchTowerStatusLiveData.asFlow(),
        { loadCamerasListState: APICallState, contentfulStringsLoaded: Boolean, watchTowerStatus: WatchTowerStatus ->
            if (contentfulStringsLoaded) {
                CameraSettingsListScreenData(
                    loadCamerasListState,
                    contentfulStringsLoaded,
                    watchTowerStatus
                )
            } else {
                // This default is emitted while the strings are unloaded, even when the list state
                // and tower status already have values.
                CameraSettingsListScreenData()
            }
        }).stateIn(viewModelScope, SharingStarted.WhileSubscribed(), CameraSettingsListScreenData())

internal fun CameraSettingsViewModel.preloadPlacementTipsScreen(service: SSContentfulService) {
    viewModelScope.launch {
        try {
            // A null or empty id list still launches the coroutine but preloads nothing.
            mountingInstructionsScreenIds?.let {
                if (it.isNotEmpty()) {
                    it.forEach { id ->
                        Timber.d("Preload contentful screens")
                        // Ids are preloaded one at a time, so an exception on one id skips every
                        // id after it.
                        service.preloadScreen(id)
                    }
                }
            }
        } catch (e: CancellationException) {
            // This rethrow lets a cancelled viewModelScope end the coroutine, so cancellation is
            // not logged as a failure by the Exception branch.
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not preload contentful screens")
        }
    }
}

/**
 * This follows the same pattern as preloadPlacementTipsScreen, driven by chimeConnectorScreenIds.
 */
internal fun CameraSettingsViewModel.preloadChimeConnectorScreen(service: SSContentfulService) {
    viewModelScope.launch {
        try {
            chimeConnectorScreenIds?.let {
                if (it.isNotEmpty()) {
                    it.forEach { id ->
                        Timber.d("Preload contentful screens")
                        service.preloadScreen(id)
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not preload contentful screens")
        }
    }
}

/**
 * This follows the same pattern again, over cameraTroubleshootingScreenIds.
 */
internal fun CameraSettingsViewModel.preloadCameraTroubleshootingScreen(service: SSContentfulService) {
    viewModelScope.launch {
        try {
            cameraTroubleshootingScreenIds?.let {
                if (it.isNotEmpty()) {
                    it.forEach { id ->
                        Timber.d("Preload contentful screens")
                        service.preloadScreen(id)
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.w(e, "Could not preload contentful screens")
        }
    }
}
