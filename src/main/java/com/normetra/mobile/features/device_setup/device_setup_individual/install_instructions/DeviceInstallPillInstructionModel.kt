/*
 * Holds a pill-instruction text resource together with the tips shown alongside it, as a plain
 * value.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

import androidx.annotation.StringRes

import com.normetra.mobile.data.models.local.enums.InstructionTip

data class DeviceInstallPillInstructionModel(
    @StringRes val pillInstructionsDescriptionRes: Int,
    val instructionsTips: List<InstructionTip>,
)
