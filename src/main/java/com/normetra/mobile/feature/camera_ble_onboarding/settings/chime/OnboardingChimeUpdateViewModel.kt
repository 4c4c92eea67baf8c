/*
 * Writes the chime type picked during onboarding to the camera and turns the outcome into screen
 * state. start reads the configured chime type. If there is none, it emits Continue at once.
 * Otherwise it launches the repository update in viewModelScope, records analytics, and then emits
 * Continue on success or switches to an error state on failure. retry restores the loading state
 * and runs start again. The screen observes uiState and calls onUiEventHandled once it has
 * consumed an event, which removes that event from the list.
 */
package com.normetra.mobile.feature.camera_ble_onboarding.settings.chime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.normetra.mobile.core.models.CharSequenceHolder
import com.normetra.mobile.data.repositories.settings.CameraBleId
import com.normetra.mobile.data.repositories.settings.ChimeType
import com.normetra.mobile.data.repositories.settings.ConfigureSettingsRepository
import com.normetra.mobile.feature.camera_ble_onboarding.CameraConfiguration
import com.normetra.mobile.feature.camera_ble_onboarding.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class OnboardingChimeUpdateViewModel(
    private val deviceId: CameraBleId,
    private val analytics: OnboardingChimeUpdateAnalytics,
    private val cameraResources: ChimeUpdateResources,
    private val configureSettingsRepository: ConfigureSettingsRepository,
    private val cameraConfiguration: CameraConfiguration,
) : ViewModel() {

    private val loadingState = UiState(
        headline = CharSequenceHolder.Resource(R.string.onboarding_chime_update_headline),
        supportingText = CharSequenceHolder.Resource(R.string.onboarding_chime_update_body),
        image = cameraResources.bleConnectionPulseImage,
        isLoading = true,
    )
    private val _uiState = MutableStateFlow(loadingState)
    internal val uiState = _uiState.asStateFlow()

    internal fun start() {
        // A null chime type skips the update entirely: no repository call, no analytics, only
        // Continue.
        val chimeType = cameraConfiguration.chimeType ?: run {
            _uiState.update { it.copy(uiEvents = it.uiEvents + UiEvent.Continue) }
            return
        }
        viewModelScope.launch {
            // runCatching also catches CancellationException, so onFailure rethrows it and a
            // cancelled scope is not reported as a failed update.
            runCatching {
                configureSettingsRepository.updateCameraSettings(deviceId, chimeType)
                analytics.chimeTypeSetSuccess(chimeType)
                _uiState.update { it.copy(uiEvents = it.uiEvents + UiEvent.Continue) }
            }
                .onFailure { ex ->
                    if (ex is CancellationException) throw ex
                    analytics.chimeTypeSetFailure(chimeType, reason = ex.message.orEmpty())
                    _uiState.update {
                        // Replaces the whole state, so supporting text becomes null, isLoading
                        // becomes false and any pending events are dropped.
                        UiState(
                            isLoading = false,
                            headline = CharSequenceHolder.Resource(R.string.onboarding_chime_update_error_headline),
                            image = cameraResources.updateImage,
                        )
                    }
                }
        }
    }

    internal fun retry() {
        _uiState.update { loadingState }
        start()
    }

    internal fun onUiEventHandled(event: UiEvent) {
        // Removes every entry equal to the event, duplicates included.
        _uiState.update { it.copy(uiEvents = it.uiEvents.filter { e -> e != event }) }
    }
}
