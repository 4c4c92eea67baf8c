/*
 * Holds title, description and illustration Int values, all three required with no defaults.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

internal data class DeviceInstallInstructionsPanel(
    val title: Int,
    val description: Int,
    val illustration: Int
)
