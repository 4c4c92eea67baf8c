/*
 * Gathers what one install-instructions screen state carries into a single immutable value: plain
 * Int fields, lists of placements, illustrations and tips, an analytics type string, and optional
 * nested steps, pill, panel, how-it-works and video parts.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import com.normetra.mobile.data.models.local.enums.PlacementType

/**
 * Only pillInstructionsPanel, howItWorks and video default to null, while instructionsSteps and
 * pillInstructions are nullable but must still be passed explicitly.
 */
internal data class DeviceInstallInstructionsUiState(
    val label: Int,
    val headline: Int,
    val description: Int,
    val placements: List<PlacementType>,
    val illustrations: List<Int>,
    val instructionsSteps: DeviceInstallInstructionsSteps?,
    val pillInstructions: DeviceInstallPillInstructionModel?,
    val pillInstructionsPanel: DeviceInstallInstructionsPanel? = null,
    val footNote: Int,
    val noteLabeled: Int,
    val tips: List<Int>,
    val howItWorks: DeviceInstallInstructionsHowItWorks? = null,
    val video: DeviceInstallInstructionsVideo? = null,
    val selectedPlacement: Int,
    val analyticsType: String,
    val onNextAction: Int
)
