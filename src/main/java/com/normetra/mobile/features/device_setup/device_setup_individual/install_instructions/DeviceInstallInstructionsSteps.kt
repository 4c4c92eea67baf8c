/*
 * Pairs two required Int values, steps and label, with no checks.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

internal data class DeviceInstallInstructionsSteps(
    val steps: Int,
    val label: Int
)
