/*
 * Builds the install-instructions screen state for one sensor type taken from the saved navigation
 * state. Three flows feed it: the sensor type, the chosen placement index (starting at 0) and the
 * pill-instruction index (starting at -1, meaning no panel). Whenever any of them changes, combine
 * calls uiStateFromSensor with the latest three values. That call rebuilds the whole state from
 * repository lookups rather than patching the previous one. The click handlers only write to the
 * two selection flows, so they can be called in any order.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow

import com.normetra.mobile.R
import com.normetra.mobile.data.models.extensions.getAnalyticsTypeParamValue
import com.normetra.mobile.data.models.extensions.getSS3FullNameResource
import com.normetra.mobile.network.yodaservice.enums.SensorType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class DeviceInstallInstructionsViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val repo = DeviceInstallInstructionsRepository()

    private val selectedPlacement = MutableStateFlow(0)
    private val selectedPillInstruction = MutableStateFlow(-1) // -1 = dismissed, 0/1 = active
    /**
     * Read as LiveData under the key sensorType; combine emits nothing until this flow, like the
     * two state flows, has produced a value.
     */
    private val sensorType = savedStateHandle.getLiveData<SensorType>("sensorType").asFlow()

    /**
     * Cold flow: each collector runs its own combine over the same two selection state flows, so
     * every collector sees the same selections.
     */
    internal val uiState: Flow<DeviceInstallInstructionsUiState> = combine(
        sensorType,
        selectedPlacement,
        selectedPillInstruction,
    ) { type, placementIndex, pillInstructionIndex ->
        uiStateFromSensor(type, placementIndex, pillInstructionIndex)
    }

    /**
     * The index is stored unchanged and reaches the repository lookups on the next emission; no
     * range check happens here.
     */
    fun onPlacementClicked(index: Int) {
        selectedPlacement.value = index
    }

    // 0 = cat proofing, otherwise dog proofing
    fun onPillInstructionsClicked(index: Int) {
        // Any value of 0 or more requests a panel, but uiStateFromSensor only builds one for
        // MOTION_SENSOR.
        selectedPillInstruction.value = index
    }

    /**
     * Returning to -1 makes uiStateFromSensor produce a null panel for every sensor type.
     */
    fun dismissPillInstructions() {
        selectedPillInstruction.value = -1
    }

    private fun uiStateFromSensor(
        sensorType: SensorType,
        placementIndex: Int,
        pillInstructionIndex: Int,
    ): DeviceInstallInstructionsUiState {
        // Entries without a placementType are dropped, so only named placements are offered.
        val placements = repo.getDeviceInstallationPlacementInstructions(sensorType).mapNotNull { it.placementType }
        // A null result from the repository leaves instructionsSteps null; otherwise
        // KEYCHAIN_REMOTE steps get the usage label and every other type the step label.
        val steps = repo.getInstructionsSteps(sensorType, placementIndex)?.let { steps ->
            DeviceInstallInstructionsSteps(
                steps = steps,
                label = if (sensorType == SensorType.KEYCHAIN_REMOTE) {
                    R.string.usage_i
                } else {
                    R.string.step_i
                },
            )
        }
        // A panel appears only for MOTION_SENSOR with a non-negative index: 0 gives the cat panel,
        // any other value such as 1 gives the dog panel. Every other sensor type gets null even
        // when an index was selected.
        val panel = if (sensorType == SensorType.MOTION_SENSOR && pillInstructionIndex >= 0) {
            when (pillInstructionIndex) {
                0 -> DeviceInstallInstructionsPanel(
                    title = R.string.cat_proofing,
                    description = R.string.device_install_pill_instructions_cat_sensor_type_4,
                    illustration = R.drawable.il_cat_illustration,
                )
                else -> DeviceInstallInstructionsPanel(
                    title = R.string.dog_proofing,
                    description = R.string.device_install_pill_instructions_dog_sensor_type_4,
                    illustration = R.drawable.il_dog_illustration,
                )
            }
        } else {
            null
        }
        // Only BALTO_MOTION_SENSOR continues to the motion sensitivity screen; all other types go
        // straight to the success screen.
        val actionId = if (sensorType == SensorType.BALTO_MOTION_SENSOR) {
            R.id.action_deviceInstallInstructionsFragment_to_deviceSetupMotionSensitivityFragment
        } else {
            R.id.action_deviceInstallInstructionsFragment_to_addDeviceSuccessFragment
        }
        // analyticsType falls back to the enum constant's name when the analytics extension
        // returns null.
        return DeviceInstallInstructionsUiState(
            label = sensorType.getSS3FullNameResource(plural = false),
            headline = repo.getDeviceInstallInstructionsHeadline(sensorType),
            description = repo.getDeviceInstallInstructionsDescription(sensorType),
            placements = placements,
            illustrations = repo.getInstallIllustrations(sensorType, placementIndex),
            instructionsSteps = steps,
            pillInstructions = repo.getPillInstructions(sensorType, placementIndex),
            pillInstructionsPanel = panel,
            footNote = repo.getInstallInstructionsFootNote(sensorType, placementIndex),
            noteLabeled = repo.getInstallInstructionsNoteLabeled(sensorType, placementIndex),
            tips = repo.getInstallInstructionsTips(sensorType),
            howItWorks = repo.getInstallInstructionsHowItWorks(sensorType),
            video = repo.getInstallInstructionsVideo(sensorType),
            selectedPlacement = placementIndex,
            analyticsType = sensorType.getAnalyticsTypeParamValue() ?: sensorType.name,
            onNextAction = actionId,
        )
    }
}
