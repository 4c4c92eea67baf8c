/*
 * Builds the detail-screen state for one camera by matching a serial against the shared camera
 * settings stream. The serial is read once at construction. Every emission of the repository flow
 * is mapped through toUiState: no data yet gives Loading, a matching camera gives a Loaded state
 * with header, behavior and basic info, and no match gives an Error naming the serials present.
 * The behavior section combines the camera's instant trigger with its state behavior, and uses the
 * state behavior only when the eligibility metadata allows it.
 */
package com.normetra.mobile.features.settings.camera_settings_v3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.normetra.mobile.data.repositories.ProductResourceRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class CameraSettingsDetailsViewModel(
    cameraSettingsRepository: CameraSettingsRepository,
    private val productResourceRepository: ProductResourceRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    // Resolve via SavedStateHandle first; otherwise fall back to toRoute, which
    // deserializes the route object from the encoded nav arguments.
    private val serial: String = savedStateHandle["serial"]
        ?: savedStateHandle.toRoute<CameraSettingsDetailsScreenRoute>().serial

    /**
     * Upstream collection stays active for 5 seconds after the last collector leaves, so a quick
     * resubscribe, such as across a configuration change, does not restart it; collectors see the
     * default state until the first mapped value arrives.
     */
    val uiState: StateFlow<CameraSettingsDetailsUiState> = cameraSettingsRepository.cameraSettingsDataFlow
        .map { settingsData -> settingsData.toUiState() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = CameraSettingsDetailsUiState(),
        )

    private fun CameraSettingsData?.toUiState(): CameraSettingsDetailsUiState = when {
        this == null -> CameraSettingsDetailsUiState(CameraSettingsDetailsState.Loading)
        else -> {
            // If several cameras share this serial, only the first one in the list is used.
            val cameraData = cameraSettingsList.find { it.settings.serial == serial }
            if (cameraData != null) {
                cameraData.toLoadedState()
            } else {
                // With no cameras the message reads "Available serials: none"; with two cameras it
                // lists both serials separated by a comma, such as "A1, B2".
                val availableSerials = cameraSettingsList.map { it.settings.serial }.ifEmpty { listOf("none") }.joinToString(", ")
                CameraSettingsDetailsUiState(
                    CameraSettingsDetailsState.Error(
                        IllegalStateException(
                            "Camera settings not found for serial '$serial'. " +
                                "Available serials: $availableSerials",
                        ),
                    ),
                )
            }
        }
    }

    private fun CameraData.toLoadedState(): CameraSettingsDetailsUiState = CameraSettingsDetailsUiState(
        CameraSettingsDetailsState.Loaded(
            header = CameraSettingsHeaderUi(
                name = settings.name,
                powerStatus = settings.powerStatus,
                connectivityStatus = settings.connectivityStatus,
                cameraImage = productResourceRepository.getCameraBubbleImage(settings.model),
            ),
            behavior = toBehaviorUi(),
            basicInfo = CameraBasicInfoUi(
                firmwareVersion = settings.firmwareVersion,
                serial = settings.serial,
                macAddress = settings.macAddress,
            ),
        ),
    )

    private fun CameraData.toBehaviorUi(): CameraBehaviorUi {
        val hasAnySensor = settings.instantTrigger != null
        // Off, home and away stay null unless the metadata reports state behavior, even when the
        // camera sends a behavior.
        val stateSensor = if (settings.cameraBehavior != null && behaviorEligibilityMetadata.hasStateBehavior) {
            settings.cameraBehavior
        } else {
            null
        }
        // The section is hidden only when there is no instant trigger and no eligible state
        // behavior.
        return CameraBehaviorUi(
            shouldDisplaySection = hasAnySensor || stateSensor != null,
            off = stateSensor?.off,
            home = stateSensor?.home,
            away = stateSensor?.away,
            instantTrigger = settings.instantTrigger,
        )
    }
}
