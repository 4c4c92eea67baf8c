/*
 * Holds three Int values for a how-it-works section, where illustration falls back to 0 when
 * omitted.
 */
package com.normetra.mobile.features.device_setup.device_setup_individual.install_instructions

internal data class DeviceInstallInstructionsHowItWorks(
    val title: Int,
    val description: Int,
    val illustration: Int = 0
)
